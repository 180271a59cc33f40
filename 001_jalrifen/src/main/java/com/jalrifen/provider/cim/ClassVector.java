/*
 * Maps CIM class names and indices to provider objects, like CimClassVector but over a shorter
 * list that has no alarm, cooling, fan, sensor, numeric sensor or power supply entries, so those
 * names are not found here.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class ClassVector 
{
	/**
	 * Built per ClassVector instance; the positions here are the indices getClassName accepts.
	 */
	final CimClass [] classes =
	{
		new CDROMDrive(),
		new ChangerDevice(),
		new DiskDrive(),
		new DVDDrive(),
		new ExtraCapacityGroup(),
		new FibreChannelAdapter(),
		new FibrePort(),
		new LogicalNetwork(),
		new MagnetoOpticalDrive(),
		new OperatingSystem(),
		new Product(),
		new ProtocolEndpoint(),
		new PhysicalComponent(),
		new SCSIController(),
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
	/**
	 * Get the instance class name.
	 * @param Index position of the instance in the instance vector
	 */
	public String getClassName(int Index) throws LsiException 
	{
		// Index must lie in 0..getSize()-1; anything else, negative included, raises LsiException
		// instead of an array error.
		if(Index < 0 || Index >= classes.length)
				throw new LsiException("Class Not Found");
		return classes[Index].getClassName();
	}

	public int getSize()
	{
		return classes.length;
	}
	public CimClass findClass(String Name) throws CIMException 
	{
		CimClass lcc = null;
		// Returns the first entry whose getClassName equals Name exactly; a null or unlisted name
		// falls through to CIM_ERR_NOT_FOUND.
		for(int i = 0; i < classes.length; i++)
		{
			if(classes[i].getClassName().equals(Name))
			{
				lcc = classes[i];
				break;
			}
		}
		if(null == lcc)
			throw new CIMException("CIM_ERR_NOT_FOUND");
		return lcc;
	}
}
