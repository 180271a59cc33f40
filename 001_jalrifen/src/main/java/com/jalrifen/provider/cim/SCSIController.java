/*
 * Builds CIM_SCSIController instances and fills their data width, transfer rate and signal
 * capabilities from the adapter before adding the generic controller properties. getClassInstance
 * copies the request path's keys into a new instance, finds the adapter from those keys through
 * getAdapter, then calls setSCSIControllerProps. enumClass gets its list from the inherited
 * enumAdapters. Fibre Channel adapters get fixed values, while parallel SCSI adapters are read
 * from their SCSI port.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SCSIController extends Controller
{
    public SCSIController()
    {
        super();
        ClassName = "CIM_SCSIController";
    }

    public CIMInstance getClassInstance( CIMObjectPath Cop,
                                         CIMClass Cc )
        throws CIMException
    {
	LsiAdapter adapter = null;

        CIMInstance ci = Cc.newInstance();
        Vector copKeys = Cop.getKeys();
	CIMProperty cp;
        // Every key from the object path is copied first, because getAdapter finds the adapter
        // from the instance alone.
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext(); )
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty( ((CIMElement)cp).getName(),
                            cp.getValue() );
        }

        try
        {
            adapter = getAdapter( ci );
        }
        catch( LsiException e )
        {
            // A missing adapter is reported to the CIM client as not found, not as the internal
            // exception.
            throw new CIMException( "CIM_ERR_NOT_FOUND" );
        }

        setSCSIControllerProps( ci,
                               adapter );

        return ci;
    }

    private void setSCSIControllerProps( CIMInstance Ci,
                                         LsiAdapter Adapter )
    {
        LsiScsiControllerPort Port;
        long                  maxTransRate = 0;
	int                   mult = 0;
	int                   maxDataWidth = 0;
        double                period = 0;
	Vector                signalCapabilities = null;


        // These are the values placed in the SignalCapabilities array; the SCSI signaling-type
        // switch below chooses among three of them.
        final short other           = 1;
        final short singleEnded     = 3;
        final short highVoltageDiff = 4;
        final short lowVoltageDiff  = 5;
        final short optical         = 6;

        /*
        ** Set data width, transfer rate and signal capabilities
        */
            signalCapabilities = new Vector();

	    // Fibre Channel adapters report a data width of 1, a rate of 2000000000 and the
	    // capabilities other and optical, and the SCSI port is never read.
	    if (Adapter instanceof LsiFCAdapter) {
		maxDataWidth = 1;
		maxTransRate = 2000000000;

                signalCapabilities.add( new Short(other));
                signalCapabilities.add( new Short(optical));
	    } else { // SCSI
		// Get max transfer rate and Max Data Width
		Port = ((LsiSCSIAdapter) Adapter).getScsiPort();
		// Width code 0 gives an 8-bit bus and code 1 a 16-bit bus; mult doubles the per-lane rate
		// on the wide bus, and any other code sets both values to -1.
		if( Port.getWidth() == 0 )
		{
		    maxDataWidth = 8;
		    mult = 1;
		} else if( Port.getWidth() == 1 ) {
		    maxDataWidth = 16;
		    mult = 2;
		} else {
		    maxDataWidth = -1;
		    mult = -1; // error
		}

		// Codes 8 to 12 map to fixed per-lane rates, and code 0 gives a rate of 0; for example,
		// code 10 on a 16-bit port gives 40000000 * 2 = 80000000.
		switch( Port.getMinSyncTransPerCode() )
		{
		    case 12:
			{
			    maxTransRate = 20000000 * mult;
			    break;
		        }
		    case 11:
			{
			    maxTransRate = 33000000 * mult;
			    break;
			}
		    case 10:
			{
			    maxTransRate = 40000000 * mult;
			    break;
			}
		    case 9:
			{
			    maxTransRate = 80000000 * mult;
			    break;
			}
		    case 8:
			{
			    maxTransRate = 160000000 * mult;
			    break;
			}
		    case 0:
			{
			    maxTransRate = 0;
			    break;
			}
		    default:
			{
			    // Codes 13 to 254 are treated as a period in units of 4 ns; code 25 gives 100 ns
			    // and 10^9 / 100 = 10000000 per lane, times mult. Any other code outside this
			    // range gives -1.
			    if( (Port.getMinSyncTransPerCode() > 12 ) &&
				(Port.getMinSyncTransPerCode() < 255 ) )
			    {
				period = Port.getMinSyncTransPerCode();
				{
				    // period in ns, rate = 10^9 / period per lane
				    period = period * 4;
				    // The quotient is truncated to a whole number before mult is applied.
				    maxTransRate = (long)(Math.pow( 10, 9) / period) * mult;
				}
			    }
			    else
			    {
				period = -1;
				maxTransRate = -1;
			    } // end of else
			    break;
                        } // end of default
	        } // end of case

	    // Get signal capabilities
                switch( Port.getSignalingType() )
		{
		    // Type 1 maps to high-voltage differential, 2 to single-ended and 3 to low-voltage
		    // differential; any other type leaves a SCSI adapter's array empty.
		    case 1:
			{
			    signalCapabilities.add( new Short(highVoltageDiff));
			    break;
			}
		    case 2:
			{
			    signalCapabilities.add( new Short(singleEnded));
			    break;
			}
		    case 3:
			{
			    signalCapabilities.add( new Short(lowVoltageDiff));
			    break;
			}
		    default:
			{
			    break;
			}
	        }

	    } // end of else (SCSI)

            // These properties are set after both branches, so every adapter gets all three before
            // setControllerProps adds the inherited controller properties.
            Ci.setProperty( "SignalCapabilities",
                            new CIMValue( signalCapabilities, uInt16ArrCdt ));

            Ci.setProperty( "MaxDataWidth", new CIMValue( new Integer(maxDataWidth), uInt32Cdt ));
            Ci.setProperty( "MaxTransferRate", new CIMValue( new Long(maxTransRate), uInt64Cdt ));

            setControllerProps( Ci, Adapter );
    }

    public Vector enumClass( CIMClass Cc, boolean Deep )
    {
        // Deep is ignored; the listing comes from the inherited enumAdapters.
        return enumAdapters( Cc, 14 );
    }
}
