/*
 * Registers one provider object per supported CIM class and resolves a class name or an index to
 * it. The objects are created once per CimClassVector and reused by every lookup, and the array
 * order fixes the index each class answers to in getClassName.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class CimClassVector 
{
	final CimClass [] classes =
	{
		new AlarmDevice(),
		new CDROMDrive(),
		new ChangerDevice(),
		new CoolingDevice(),
		new DiskDrive(),
		new DVDDrive(),
		new ExtraCapacityGroup(),
		new Fan(),
		new FibreChannelAdapter(),
		new FibrePort(),
		new LogicalNetwork(),
		new MagnetoOpticalDrive(),
		new NumericSensor(),
		new OperatingSystem(),
		new PhysicalComponent(),
		new PowerSupply(),
		new Product(),
		new ProtocolEndpoint(),
		new SCSIController(),
		new Sensor(),
		new SoftwareElement(),
		new SoftwareFeature(),
		new SpareGroup(),
		new StorageRedundancyGroup(),
		new StorageExtent(),
		new TapeDrive(),
		new UnitaryComputerSystem(),
		new WORMDrive(),
		new A_ActsAsSpare(),
		new A_BasedOn(),
		new A_DeviceIdentity(),
		new A_DeviceSAPImplementation(),
		new A_DeviceSoftware(),
		new A_ExtentRedundancyComponent(),
		new A_FibrePortOnFCAdapter(),
		new A_InLogicalNetwork(),
		new A_MediaPresent(),
		new A_NetworkAdapterRedundancyComponent(),
		new A_NetworkVirtualAdapter(),
		new A_PortOnDevice(),
		new A_ProductSoftwareFeatures(),
		new A_Realizes(),
		new A_RunningOS(),
		new A_SCSIInterface(),
		new A_SoftwareFeatureSoftwareElements()
	};
	
	public CimClass findClass(String Name) throws CIMException 
	{
		CimClass lcc = null;
		// Linear scan with exact, case-sensitive String.equals matching; if two entries reported
		// the same name, only the first would be returned.
		for(int i = 0; i < classes.length; i++)
		{
			if(classes[i].getClassName().equals(Name))
			{
				lcc = classes[i];
				break;
			}
		}
		// An unknown or null name ends in CIM_ERR_NOT_FOUND; callers never receive null.
		if(null == lcc)
			throw new CIMException("CIM_ERR_NOT_FOUND");
		return lcc;

	}
	/**
	 * Get the instance class name.
	 * @param Index position of the instance in the instance vector
	 */
	public String getClassName(int Index) throws LsiException 
	{
		// Valid indices run from 0 to getSize() - 1; anything outside raises LsiException instead
		// of an array error.
		if(Index < 0 || Index >= classes.length)
			throw new LsiException("Class Not Found");
		return classes[Index].getClassName();
	}

	public int getSize()
	{
		return classes.length;
	}

}
