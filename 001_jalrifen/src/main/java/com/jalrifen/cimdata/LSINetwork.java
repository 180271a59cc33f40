/*
 * Models one logical network on a host. It resolves the network's ports and attached devices from
 * CIM association instances cached in the host's LSIHashData, reads the network's own descriptive
 * properties, and rolls device health into an icon status. Each cache lookup first waits on that
 * cache's lock until the needed enumeration is non-null, so these methods block until another
 * thread has filled it. getDevices(LSIHashData) walks the Ports field, so getPorts must run first
 * or no devices are found. checkInitialStatus and checkStatus poll the entries in Devices, and
 * checkStatus notifies LSIThreadManager when the rolled-up status changes.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSINetwork
{
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	// private variables
	private ArrayList Devices = new ArrayList();

	/**
	 * Appended to by getPorts and read by getDevices(LSIHashData); it is never cleared.
	 */
	private ArrayList Ports = new ArrayList();

	/**
	 * Replaced by the constructor's argument; it is the match key in getLogicalNetwork and the
	 * default key set for getPorts.
	 */
	private Vector Keys = new Vector();

	private String CollectionID;
	private String Caption;
	private String Description;

	/**
	 * Starts at 0; the status checks store only 0 or 1 here.
	 */
	private int iconStatus = 0;

	private String CreationClassName;
	private String Name;
	private String NetworkType;

	private String OtherTypeDescription;
	private String SystemCreationClassName;
	private String SystemName;
	private String ip;

	/**
	 * Set after the first getLogicalNetwork call, so later calls skip the scan.
	 */
	private boolean logNetDiscovered = false;

	/**
	 * Initialised from the message bundle and changed only through setStatus; the status checks
	 * never touch it.
	 */
	private String Status = resMessageBundle.getString("Ok_Button");

	//constructor
	public LSINetwork(Vector keys, String ip)
	{
		this.ip = ip;
		this.Keys = keys;
	}

	/**
	 * Indexed by the numeric NetworkType property parsed in getLogicalNetwork; entries 0 and 1
	 * come from the message bundle, and an index above 16 throws ArrayIndexOutOfBoundsException.
	 */
	static String [] netType =
	{
		resMessageBundle.getString( "Status1" ),
		resMessageBundle.getString( "Capability_String1" ),
		"IPv4",
		"IPv6",
		"IPX",
		"AppleTalk",
		"DECnet",
		"SNA",
		"CONP",
		"CLNP",
		"VINES",
		"XNS",
		"ATM",
		"Frame Relay",
		"Ethernet",
		"Token Ring",
		"FDDI"
	};

	/**
	 * Calls checkInitialStatus on each device and returns 1 if any reports non-zero, else 0; an
	 * empty Devices list gives 0.
	 */
	public int checkInitialStatus()
	{
		int retStatus = 0;
		int devStatus = 0;

		Iterator devIter = Devices.iterator();
		while( devIter.hasNext() )
	    {
	        LSIDevice thisDev = (LSIDevice)devIter.next();
	        devStatus = thisDev.checkInitialStatus();
			if( devStatus != 0 )
			{
				retStatus = 1;
			}
	    }
		if( retStatus != getIconStatus() )
		{
			setIconStatus(retStatus);
		}
		return retStatus;
	}

	/**
	 * Uses the same roll-up, but skips polling when an interrupt is already set and stops before
	 * the next device once one arrives; the partial result still replaces the icon status.
	 */
	public int checkStatus()
	{
		int retStatus = 0;
		int devStatus = 0;

		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

		Iterator devIter = Devices.iterator();
		if( !aHashData.getRescanInterrupt() )
		{
			while( devIter.hasNext() && !aHashData.getRescanInterrupt() )
			{
				LSIDevice thisDev = (LSIDevice)devIter.next();
				devStatus = thisDev.checkStatus();
				if( devStatus != 0 )
				{
					retStatus = 1;
				}
			}
		}
		// The notification goes out before the new value is stored, on a change in either
		// direction, for example 0 to 1 when a device fails and 1 to 0 when it recovers.
		if( retStatus != getIconStatus() )
		{
			LSIThreadManager.statusChanged(true, ip);
			setIconStatus(retStatus);
		}
		else
		{
			if( getIconStatus() == -1 )
			{
				setIconStatus(retStatus);
			}
		}
		return retStatus;
	}

	public String getCaption()
	{
		return Caption;
	}

	public String getCollectionID()
	{
		return CollectionID;
	}

	public String getCreationClassName()
	{
		return CreationClassName;
	}

	public String getDescription()
	{
		return Description;
	}

	/**
	 * Resolves devices for the ports already held in Ports; a CIMException is printed when debug
	 * output is on and is then rethrown unchanged.
	 */
	public ArrayList getDevices( LSIHashData aHashData ) throws CIMException
	{
		ArrayList newArray = null;
        try
        {
            newArray = getDevices( aHashData, Ports );
        }
        catch (CIMException ce)
        {
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
			{
				System.out.println("CIMException in getDevices() of Network. " + ce );
			}
            throw ce;
        }
		return newArray;
	}

	public ArrayList getDevices( LSIHashData aHashData, ArrayList ports ) throws CIMException
	{
		// wait until the port-on-device cache has been enumerated
		Boolean portOnDeviceLock;
        // wait() releases the lock until another thread notifies on it; an InterruptedException is
        // swallowed, and the loop checks the enumeration again.
        synchronized (portOnDeviceLock = aHashData.getFCCache().getPortOnDeviceLock())
        {
            while (aHashData.getFCCache().getEnumPortOnDevice() == null)
            {
                try
                {
                    aHashData.getFCCache().getPortOnDeviceLock().wait();
                }
                catch (InterruptedException e) {}
            }
        }
    
		// For each port-on-device association, the Dependent reference is parsed into key pairs;
		// it matches a port when its key values contain all of that port's key values.
		Iterator iter = aHashData.getFCCache().getInstPortOnDevice().iterator();
		while( iter.hasNext() )
		{
			CIMInstance inst1 = (CIMInstance)iter.next();
			CIMProperty dependentProp = inst1.getProperty("Dependent");
			Vector keys = LSIUtil.getKeyPairs(dependentProp.getValue().toString());
			Iterator keyList = ports.iterator();
			while( keyList.hasNext() )
			{
				Vector portKeys = ((LSIPort)keyList.next()).getPortKeys();
				if( LSIUtil.getKeyValues(keys).containsAll(LSIUtil.getKeyValues(portKeys)) )
				{
					CIMProperty antecedentProp = inst1.getProperty("Antecedent");
					Vector MADKeys = LSIUtil.getKeyPairs(antecedentProp.getValue().toString());
					// The Antecedent reference names the attached device; a null class name or an
					// unhandled device type aborts the whole walk with CIMException, leaving any
					// devices already added in Devices.
					String deviceClassName = LSIDevice.getDeviceName(MADKeys);
					if( deviceClassName == null )
					{
						throw new CIMException();
					}
					CIMObjectPath deviceKeys = new CIMObjectPath(deviceClassName, MADKeys);
					int devType = LSIDevice.getDeviceType(deviceKeys.getKeys());
					// Each match appends to the Devices field without clearing it, so calling
					// again, or reaching one device through two ports, adds the device again.
					switch(devType)
					{
						case 2: // disk drive
						{
							Devices.add(new LSIDiskDrive(deviceKeys.getKeys(), ip));
							break;
						}
						case 1: // CD-ROM drive
						{
							Devices.add(new LSICDROMDrive(deviceKeys.getKeys(), ip));
							break;
						}
						case 4: // DVD drive
						{
							Devices.add(new LSIDVDDrive(deviceKeys.getKeys(), ip));
							break;
						}
						case 5: // magneto optical drive
						{
							Devices.add(new LSIMagnetoOpticalDrive(deviceKeys.getKeys(), ip));
							break;
						}
						case 6: // tape drive
						{
							Devices.add(new LSITapeDrive(deviceKeys.getKeys(), ip));
							break;
						}
						case 7: // WORM drive
						{
							Devices.add(new LSIWORMDrive(deviceKeys.getKeys(), ip));
							break;
						}
						default:
							throw new CIMException();
					}
				}
			}
		}
		// Returns the field itself, the same list that getNetworkDevices returns.
		return Devices;
	}

	/**
	 * getIcon returns the appropriate icon for the type of network
	 * @return a javax.swing.ImageIcon of the network icon
	 */
	public javax.swing.ImageIcon getIcon()
	{
		String iconPath = null;
		// Values 0 to 3 select the loop images; any other value falls back to the normal loop
		// image.
		switch( iconStatus )
		{
		case 0:
			iconPath = "/images/loop.gif";
			break;
		case 1:
			iconPath = "/images/loopWarn.gif";
			break;
		case 2:
			iconPath = "/images/loopUnknown.gif";
			break;
		case 3:
			iconPath = "/images/loopError.gif";
			break;
		default:
			iconPath = "/images/loop.gif";
			break;
		}

		return new javax.swing.ImageIcon(this.getClass().getResource(iconPath));
	}

	public int getIconStatus()
	{
		return iconStatus;
	}

	public Vector getKeys()
	{
		return Keys;
	}

	public void getLogicalNetwork( LSIHashData aHashData )
	{
		CIMProperty prop = null;
		CIMValue val;

		Boolean logicalNetworkLock;
        // Uses the same wait-until-enumerated pattern as getDevices.
        synchronized (logicalNetworkLock = aHashData.getDeviceCache().getLogicalNetworkLock())
        {
            while (aHashData.getDeviceCache().getEnumLogicalNetwork() == null)
            {
                try
                {
                    aHashData.getDeviceCache().getLogicalNetworkLock().wait();
                }
                catch (InterruptedException e) {}
            }
        }
    
        if( !logNetDiscovered )
        {
	        Iterator iter1 = aHashData.getDeviceCache().getInstLogicalNetwork().iterator();
	        while(iter1.hasNext())
	        {
	        	CIMInstance inst = (CIMInstance)iter1.next();
	        	// The match direction is reversed from the port lookups: the network's own Keys
	        	// must contain all of the instance's key values, and fields are overwritten for
	        	// each match, so the last match wins.
	        	if( LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs())) )
	        	{
		        	prop = inst.getProperty("SystemCreationClassName");
		        	// Each property is copied only when its value is non-null, so an absent
		        	// property leaves the field at its earlier value, which is null by default.
		        	if( (val = prop.getValue()) != null ) SystemCreationClassName = val.getValue().toString();

		        	prop = inst.getProperty("SystemName");
		        	if( (val = prop.getValue()) != null ) SystemName = val.getValue().toString();

		    		prop = inst.getProperty("CreationClassName");
		        	if( (val = prop.getValue()) != null ) CreationClassName = val.getValue().toString();

		    		prop = inst.getProperty("Name");
		        	if( (val = prop.getValue()) != null ) Name = val.getValue().toString();

		    		prop = inst.getProperty("NetworkType");
		        	// NetworkType must arrive as a String holding a number, which is parsed to
		        	// index netType; for example, "14" gives "Ethernet".
		        	if( (val = prop.getValue()) != null ) NetworkType = netType[Integer.parseInt((String)val.getValue())];

		    		prop = inst.getProperty("OtherTypeDescription");
		        	if( (val = prop.getValue()) != null ) OtherTypeDescription = val.getValue().toString();

		    		prop = inst.getProperty("CollectionID");
		        	if( (val = prop.getValue()) != null ) CollectionID = val.getValue().toString();

		    		prop = inst.getProperty("Caption");
		        	if( (val = prop.getValue()) != null ) Caption = val.getValue().toString();

		    		prop = inst.getProperty("Description");
		        	if( (val = prop.getValue()) != null ) Description = val.getValue().toString();
	        	}
	        }
        }
        // Set outside the if, so a first call that found no matching instance still stops all
        // later scans.
        logNetDiscovered = true;
	}

	public String getName()
	{
		return Name;
	}

	public ArrayList getNetworkDevices()
	{
		return Devices;
	}

	public String getNetworkType()
	{
		return NetworkType;
	}

	public int getNumberOfDevices()
	{
		return Devices.size();
	}

	public String getOtherTypeDescription()
	{
		return OtherTypeDescription;
	}

	public ArrayList getPorts( LSIHashData aHashData )
	{
		// Matches the network's own Keys as the Collection side of the association.
		return getPorts( aHashData, Keys );
	}

	public ArrayList getPorts( LSIHashData aHashData, Vector keys )
	{
		CIMProperty collectionProp = null;
		CIMProperty memberProp = null;
		CIMProperty dependentProp = null;
		CIMProperty antecedentProp = null;

		Boolean inLogicalNetworkLock;
        // Both association caches must be enumerated before the walk, and each is waited on in
        // turn.
        synchronized (inLogicalNetworkLock = aHashData.getDeviceCache().getInLogicalNetworkLock())
        {
            while (aHashData.getDeviceCache().getEnumInLogicalNetwork() == null)
            {
                try
                {
                    aHashData.getDeviceCache().getInLogicalNetworkLock().wait();
                }
                catch (InterruptedException e) {}
            }
        }
    
		Boolean deviceSAPImplementationLock;
        synchronized (deviceSAPImplementationLock = aHashData.getDeviceCache().getDeviceSAPImplementationLock())
        {
            while (aHashData.getDeviceCache().getEnumDeviceSAPImplementation() == null)
            {
                try
                {
                    aHashData.getDeviceCache().getDeviceSAPImplementationLock().wait();
                }
                catch (InterruptedException e) {}
            }
        }
    
		Iterator iter1 = aHashData.getDeviceCache().getInstInLogicalNetwork().iterator();
		while(iter1.hasNext())
		{
			CIMInstance inst1 = (CIMInstance)iter1.next();
			collectionProp = inst1.getProperty("Collection");
			// An InLogicalNetwork association belongs here when all key values of its Collection
			// reference lie within keys; its Member is then sought among DeviceSAPImplementation
			// associations, and each Dependent containing the member's key values yields a port
			// built from its Antecedent.
			if( LSIUtil.getKeyValues(keys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(collectionProp.getValue().toString()))) )
			{
				memberProp = inst1.getProperty("Member");
				Iterator iter2 = aHashData.getDeviceCache().getInstDeviceSAPImplementation().iterator();
		        while(iter2.hasNext())
		        {
		        	CIMInstance inst2 = (CIMInstance)iter2.next();
		    		dependentProp = inst2.getProperty("Dependent");
					if( LSIUtil.getKeyValues(LSIUtil.getKeyPairs(dependentProp.getValue().toString())).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(memberProp.getValue().toString()))) )
					{
						antecedentProp = inst2.getProperty("Antecedent");
						// Appended to the Ports field without clearing it, so a second call adds
						// the same ports again, and getDevices would then match each device twice.
						Ports.add(new LSIPort(LSIUtil.getKeyPairs(antecedentProp.getValue().toString()), ip));
					}
		        }
			}
		}
		return Ports;
	}

	public String getStatus()
	{
		return Status;
	}

	public String getSystemCreationClassName()
	{
		return SystemCreationClassName;
	}

	public String getSystemName()
	{
		return SystemName;
	}

    public void setIconStatus(int status)
    {
        this.iconStatus = status;
    }

	/**
	 * Changes only the displayed status text; iconStatus is left as it is.
	 */
	public void setStatus( String status )
	{
		Status = status;
	}
}
