package com.jalrifen.provider.LsiDsmWmi;

/**
 * Drive and path enumeration of the multipath configuration, read by LsiDsmConfigInfo.FillData.
 * The methods are native, in the multipath library mpio_jni that LsiVirtualFCAdapter loads; it
 * fills the public fields. Every method returns a status, 0 for success.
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

	public native long getNumberOfDrives();

	public native long initDriveInfoEnum();

	public native long getNextDriveInfo();

	public native long initPathInfoEnum();

	public native long getNextPathInfo();

	public native long releasePathInfoEnum();

	public native long releaseDriveInfoEnum();
}
