package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Simulation implementation for Driver Pages available only on a real device.
 * 
 */
public class SimDriverPages extends DriverPages {

	// Driver Page Codes for DrvGetDriverPage() function.
	private static final int ADAPT_DRV_INFO = 0x01; // Adapter, Driver info

	private static final int DEVICE_INFO = 0x02; // Device Info

	@SuppressWarnings ( "unused" )
	private static final int NEW_DEVICE_INFO = 0x03; // New Device Info

	// ***** Public functions. *****//

	/**
	 * Constuctor will set AdapterIndex variable to one of the LSI logic
	 * controllers on the system.
	 */
	public SimDriverPages ( int AdapterIndex ) {
		super( AdapterIndex );
	}

	/**
	 * Reads the Adapter and Driver info Page.
	 */
	@Override
	public void drvReadAdaptAndDrvInfoPage () {

		// Any failure exits the process with status 1. The message is printed only when PrintDebug
		// is set.
		try {
			drvGetDriverPage( ADAPT_DRV_INFO );
		} catch ( LsiException LsiEx ) {
			if ( CimInitializer.PrintDebug == true )
				System.out.println( "Simulation error: "
					+ LsiEx.toString() );
			System.exit( 1 );
		} catch ( IOException IOEx ) {
			if ( CimInitializer.PrintDebug == true )
				System.out.println( "Page.txt IO error: "
					+ IOEx.toString() );
			System.exit( 1 );
		}
	}

	/**
	 * Reads the DEVICE INFO Page.
	 */
	@Override
	public void drvReadDevInfoPage () {

		try {
			drvGetDriverPage( DEVICE_INFO );
		} catch ( LsiException LsiEx ) {
			if ( CimInitializer.PrintDebug == true )
				System.out.println( "Simulation error: "
					+ LsiEx.toString() );
			System.exit( 1 );
		} catch ( IOException IOEx ) {
			if ( CimInitializer.PrintDebug == true )
				System.out.println( "Page.txt IO error: "
					+ IOEx.toString() );
			System.exit( 1 );
		}
	}

	/**
	 * Does nothing in the simulation.
	 */
	@Override
	public void drvEventQueryPage ()
		throws LsiException {
	}

	/**
	 * Does nothing in the simulation.
	 */
	@Override
	public void drvEventEnablePage ()
		throws LsiException {
	}

	/**
	 * Does nothing in the simulation.
	 */
	@Override
	public void drvGetEventsPage ()
		throws LsiException {
	}

	// ***** Private functions. *****//

	private void drvGetDriverPage ( int DrvPageCode )
		throws LsiException, IOException {
		String PageDef;
		String begAdaptInd = new String( "Begin_AdapterIndex"
			+ AdapterIndex );
		SimFileStream sfs = new SimFileStream();
		StreamTokenizer st = sfs.getStream();

		// Read errors propagate from here to the two page readers, which exit on them.
		st.nextToken();

		while ( st.ttype != StreamTokenizer.TT_EOF ) {
			if ( st.ttype == StreamTokenizer.TT_NUMBER ) {
				st.nextToken();
			}
			if ( st.sval != null && st.sval.compareTo( begAdaptInd ) == 0 ) {
				switch ( DrvPageCode ) {
					case ADAPT_DRV_INFO:
						// Page codes map to named blocks, so ADAPT_DRV_INFO reads Begin_Driver1
						// through End_Driver1.
						PageDef = new String( "Driver1" );
						fillBuffer( PageDef, st );
						break;
					case DEVICE_INFO:
						PageDef = new String( "Driver2" );
						fillBuffer( PageDef, st );
						break;
					default:
						throw new LsiException( "Driver Page not defined: " + DrvPageCode );
				}
				// Only the first entry matching this adapter is used.
				return;
			} else {
				st.nextToken();
			}
		}
		throw new LsiException(
			"Adapter " + AdapterIndex + " not found" );
	}

	private void fillBuffer ( String PageDef, StreamTokenizer St )
		throws LsiException, IOException {
		String begPage = new String( "Begin_" + PageDef );
		String endPage = new String( "End_" + PageDef );
		int i = 0;

		// The buffer is cleared first, so words past the last page entry read as zero.
		Arrays.fill( LsiSystem.DataBufFromMpi, 0 );
		St.nextToken();

		// The first matching Begin_ marker after this adapter's entry is used; the search stops at
		// the next adapter's key.
		while ( St.ttype != StreamTokenizer.TT_EOF ) {
			if ( St.sval == null ) {
				St.nextToken();
			}
			if ( St.sval != null && St.sval.startsWith( "Begin_AdapterIndex" ) ) {
				break;
			}
			if ( St.sval != null && St.sval.compareTo( begPage ) == 0 ) {
				St.nextToken();
				while ( St.sval.compareTo( endPage ) != 0 ) {
					// Each token before the end marker is parsed as hexadecimal and stored in
					// order from index 0. For example, "ff" becomes 255. The page must not hold
					// more entries than the buffer has room for.
					LsiSystem.DataBufFromMpi[i++] = Integer.parseInt( St.sval, 16 );
					St.nextToken();
				}
				return;
			} else {
				St.nextToken();
			}
		}
		throw new LsiException(
			"Driver Page not defined: " + PageDef );
	}
}
