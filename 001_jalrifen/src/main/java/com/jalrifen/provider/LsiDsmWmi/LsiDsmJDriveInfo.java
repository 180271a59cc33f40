package com.jalrifen.provider.LsiDsmWmi;

/**
 * Drive and path enumeration of the multipath configuration, read by LsiDsmConfigInfo.FillData.
 * The native multipath library behind it is not part of this project, so this pure Java form
 * reports no multipath drives. Every method returns a status, 0 for success; a get-next past the
 * end returns 1 (no more entries).
 */
public class LsiDsmJDriveInfo {

	public int NumberOfDrives;
	public long DeviceWWNN;
	public int LoadBalancePolicy;
	public int NumberOfPaths;
	public long AdapterWWPN;
	public int State;

	public LsiDsmJDriveInfo() {
	}

	public long getNumberOfDrives() {
		NumberOfDrives = 0;
		return 0;
	}

	public long initDriveInfoEnum() {
		return 0;
	}

	public long getNextDriveInfo() {
		return 1;
	}

	public long initPathInfoEnum() {
		return 0;
	}

	public long getNextPathInfo() {
		return 1;
	}

	public long releasePathInfoEnum() {
		return 0;
	}

	public long releaseDriveInfoEnum() {
		return 0;
	}
}
