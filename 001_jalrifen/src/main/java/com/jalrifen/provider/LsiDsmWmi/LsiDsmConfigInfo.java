/*
 * Builds an in-memory snapshot of multipath disk devices by walking the drive and path
 * enumerations of an LsiDsmJDriveInfo. For each drive it copies the WWNN, the load-balance policy
 * and each path's adapter WWPN and state into LsiDsmDeviceInfo entries. FillData must run before
 * GetNumDevices or GetDevice return anything useful.
 */
package com.jalrifen.provider.LsiDsmWmi;

public class LsiDsmConfigInfo {

	private int NumDevices;
	private LsiDsmDeviceInfo[] DeviceInfo;

	public long FillData() {
		long hRes = 0;

		LsiDsmJDriveInfo DriveInfo = new LsiDsmJDriveInfo();

		// A nonzero status is passed back unchanged, and the device arrays are left as they were.
		hRes = DriveInfo.getNumberOfDrives();
		if (hRes != 0)
			return hRes;

		int NumDev = DriveInfo.NumberOfDrives;
		NumDevices = NumDev;
		DeviceInfo = new LsiDsmDeviceInfo[NumDevices];

		int i;
		for (i = 0; i < NumDevices; i++)
			DeviceInfo[i] = new LsiDsmDeviceInfo();

		hRes = DriveInfo.initDriveInfoEnum();
		if (hRes != 0)
			return hRes;

		// Once the drive enumeration is open, each early return first releases whatever
		// enumerations are still open, path before drive. A failure partway leaves earlier entries
		// filled and later ones at their defaults.
		for (i = 0; i < NumDev; i++) {
			hRes = DriveInfo.getNextDriveInfo();
			if (hRes != 0) {
				DriveInfo.releaseDriveInfoEnum();
				return hRes;
			}

			DeviceInfo[i].SetDeviceWWNN(DriveInfo.DeviceWWNN);
			DeviceInfo[i].SetLoadBalancePolicy(DriveInfo.LoadBalancePolicy);

			int NumPath = DriveInfo.NumberOfPaths;
			DeviceInfo[i].SetNumberOfPaths(NumPath);

			hRes = DriveInfo.initPathInfoEnum();
			if (hRes != 0) {
				DriveInfo.releaseDriveInfoEnum();
				return hRes;
			}

			for (int j = 0; j < NumPath; j++) {
				hRes = DriveInfo.getNextPathInfo();
				if (hRes != 0) {
					DriveInfo.releasePathInfoEnum();
					DriveInfo.releaseDriveInfoEnum();
					return hRes;
				}
				DeviceInfo[i].SetPathInfo(j, DriveInfo.AdapterWWPN,
						DriveInfo.State);
			}

			DriveInfo.releasePathInfoEnum();
		}

		DriveInfo.releaseDriveInfoEnum();
		return 0;
	}

	public int GetNumDevices() {
		return NumDevices;
	}

	public LsiDsmDeviceInfo GetDevice(int index) {
		// An index at or past NumDevices falls back to the first device; with zero devices the
		// array is empty, so this throws ArrayIndexOutOfBoundsException.
		if (index < NumDevices)
			return DeviceInfo[index];
		else
			return DeviceInfo[0];
	}

}
