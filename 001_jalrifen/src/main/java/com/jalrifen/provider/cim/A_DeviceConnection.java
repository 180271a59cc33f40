/*
 * Fills the NegotiatedSpeed and NegotiatedDataWidth properties for CIM_DeviceConnection subclasses
 * such as A_ControlledBy. setDeviceConnectionProps first refreshes either the FC port of an
 * LsiFCAdapter or the SCSI device port of the target. It then picks a derivation from the PCI
 * device id of the adapter's IOC. Ids it does not recognise give -1 for both properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiScsiDevicePort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * 
 * "The CIM_DeviceConnection association defines the connection topology
 *  between devices and controllers (on a specific bus)."
 * 
 */
public class A_DeviceConnection extends A_Dependency
{
	private static final long ONE_GIG = 1000000000l;
	private static final long TWO_GIG = 2000000000l;
	
	protected void setDeviceConnectionProps(CIMInstance Ci, LsiAdapter Adapter, LsiTarget Target)
	{
		long negotiatedSpeed;
		int negotiatedDataWidth;
		LsiFcControllerPort fcPort = null;
		LsiScsiDevicePort scsiPort = null;
		// A failed parse is ignored, so the port keeps whatever values it already held.
		if(Adapter instanceof LsiFCAdapter){
			fcPort = ((LsiFCAdapter)Adapter).getFcPort();
			try{
				fcPort.parseFCPort1((LsiRealFCAdapter)Adapter);
			}
			catch(LsiException e){
				;  // use current value of fcPort's properties
			}
		}
		else{
			scsiPort = (LsiScsiDevicePort)Target.getDevicePort();
			try{
				scsiPort.parseScsiDevice0(Target);
			}
			catch(LsiException e){
				;  // use current value of scsiPort's properties
			}
		}	

		
		// PCI device id selects how speed and width are derived
		switch(Adapter.getIoc().getPciDeviceId()){
		case 32:
		case 48:
			if(scsiPort.hasNegOccurred()){
				// determine multiplier
				int mult = -1;
				// Width code 0 gives 8 bits with multiplier 1, and code 1 gives 16 bits with
				// multiplier 2. Any other code leaves mult at -1 and width at -1, so the speeds
				// below come out negative.
				if(scsiPort.getWidth() == 0){
					mult = 1;
					negotiatedDataWidth = 8;
				}
				else if(scsiPort.getWidth() == 1){
					mult = 2;
					negotiatedDataWidth = 16;
				}
				else{
					negotiatedDataWidth = -1;
				}

				// Fixed period codes map to a rate scaled by mult; for example, code 10 on a
				// 16-bit bus gives 40000000*2 = 80000000.
				switch(scsiPort.getNegSyncTransPerCode()){
				case 0:
					negotiatedSpeed = 0;
					break;
				case 8:
					negotiatedSpeed = 160000000*mult;
					break;
				case 9:
					negotiatedSpeed = 80000000*mult;
					break;
				case 10:
					negotiatedSpeed = 40000000*mult;
					break;
				case 11:
					negotiatedSpeed = 33000000*mult;
					break;
				case 12:
					negotiatedSpeed = 20000000*mult;
					break;
				default:
					double period = -1.0;
					// Codes 13 to 254 compute 1e9/(code*4); code 20 gives 1/80 = 0.0125, so
					// 12500000, doubled on a 16-bit bus. Codes 255 and above give -1.
					if((scsiPort.getNegSyncTransPerCode() > 12) && 
							(scsiPort.getNegSyncTransPerCode() < 255)){
						period = 1.0 / (scsiPort.getNegSyncTransPerCode() * 4.0);
						negotiatedSpeed = ((long)(period * 1e9)) * mult;
					}
					else{
						negotiatedSpeed = -1;
					}
					break;
				}
			}
			else{
				// Without negotiation, the link is reported as 8 bits wide at speed 0.
				negotiatedDataWidth = 8;
				negotiatedSpeed = 0;
			}

			break;

		case  1570:
		case  1571:
		case  1572:
		case  1574:
		case  1575:
		case  1576:
			// FC links report a width of 1. Speed mask 0 maps to ONE_GIG, mask 1 to TWO_GIG, and
			// every other mask to 999999999.
			negotiatedDataWidth = 1;

			int speedMask = fcPort.getPortSpeed(); 
			switch(speedMask){
			case 0:
				negotiatedSpeed = ONE_GIG;
				break;
			case 1:
				negotiatedSpeed = TWO_GIG;
				break;
			case 2:
				negotiatedSpeed = 999999999;
				break;
			default:
				negotiatedSpeed = 999999999;
				break;
			}
			break;
		// This id ignores the port speed mask and always reports ONE_GIG with width 1.
		case  1569:
			negotiatedSpeed = ONE_GIG;
			negotiatedDataWidth = 1;
			break;

		default:
			negotiatedDataWidth = -1;
			negotiatedSpeed = -1;
			break;
		}

		Ci.setProperty("NegotiatedSpeed", new CIMValue(new Long(negotiatedSpeed), 
		                                               uInt64Cdt));

		Ci.setProperty("NegotiatedDataWidth", new CIMValue(new Integer(negotiatedDataWidth), 
		                                                   uInt32Cdt));
	}
}
