/*
 * Fills the network-adapter properties of a CIM instance for a Fibre Channel adapter, then passes
 * the instance on to the logical-device setter. Addresses come from the adapter's port. Current
 * and maximum speed are picked by the controller's PCI device id and, for most listed ids, by the
 * port's reported speed code. The duplex and auto-sense flags are always set true.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiMpiPort;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class NetworkAdapter extends LogicalDevice
{

	protected void setNetworkAdapterProps(CIMInstance Ci, LsiFCAdapter Adapter)
	{
		// Virtual adapters return after only the logical-device properties, so NetworkAddresses,
		// Speed and the other properties below stay unset on their instances.
		if(Adapter instanceof LsiVirtualFCAdapter)
		{
			setLogicalDeviceProps(Ci, Adapter);
			return;
		}

		Vector NetAddresses = new Vector();
		long Speed;
		long MaxSpeed;
		String PermanentAddress;

		LsiMpiPort Port = Adapter.getFcPort();
		// The list holds exactly one entry, the port's world-wide port name; PermanentAddress
		// below uses the node name instead.
		NetAddresses.add(Port.getWWPortName());

		/* Speeds are fixed per FC controller PCI device id */

		switch(Adapter.getIoc().getPciDeviceId())
		{
			// This one id reports a fixed value of 1000000000 for both current and maximum speed.
			case 1569:
			{
				Speed = 1000000000L;
				MaxSpeed = 1000000000L;
				break;
			}
			case 1570:
			case 1571:
			case 1572:
			case 1574:
			case 1575:
			case 1576:
			{
				// The cast to the controller port type is done only for this group of ids. For
				// example, id 1570 with port speed code 1 gives Speed 2000000000 and MaxSpeed
				// 2000000000, while any code other than 0 or 1 gives Speed 999999999.
				switch(((LsiFcControllerPort)Port).getPortSpeed())
				{
					case 0:
					{
						Speed = 1000000000L;
						break;
					}
					case 1:
					{
						Speed = 2000000000L;
						break;
					}
					default:
					{
						Speed = 999999999L;
						break;
					}
				}
				MaxSpeed = 2000000000L;
				break;
			}
			default:
			{
				// Unlisted device ids get -1 for both values.
				Speed = -1;
				MaxSpeed = -1;
				break;
			}
		}

		PermanentAddress = Port.getWWNodeName();
		boolean fullDuplex = true; /* The speed field doesn't indicate half or full duplex */
		boolean autoSense = true;

		Ci.setProperty("NetworkAddresses", new CIMValue(NetAddresses, stringArrCdt));
		Ci.setProperty("PermanentAddress", new CIMValue(PermanentAddress, stringCdt));
		Ci.setProperty("Speed", new CIMValue(new Long(Speed), uInt64Cdt));
		Ci.setProperty("MaxSpeed", new CIMValue(new Long(MaxSpeed), uInt64Cdt));
		Ci.setProperty("FullDuplex", new CIMValue(new Boolean(fullDuplex), boolCdt));
		Ci.setProperty("AutoSense", new CIMValue(new Boolean(autoSense), boolCdt));

		// The parent setter runs last, after the adapter-specific properties are in place.
		setLogicalDeviceProps(Ci, Adapter);
	}
}
