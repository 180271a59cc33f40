package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * Simulation implementation which finds adapters contained in a text file. The
 * Adapter_Index is a parameter contained in the file.
 */
public class SimAdapterDiscoverer
	implements
		AdapterDiscoverer {

	/**
	 * Returns the number that follows the Begin_AdapterIndex entry of the
	 * given adapter in the page file.
	 * 
	 * @exception com.jalrifen.provider.misc.LsiException
	 */
	@Override
	public int getAdapterInfo ( int AdapterIndex )
		throws LsiException {
		// The match must be exact, so for index 1 the key is "Begin_AdapterIndex1" and it does not
		// match "Begin_AdapterIndex10".
		String begAdaptInd = new String( "Begin_AdapterIndex"
			+ AdapterIndex );
		SimFileStream sfs = new SimFileStream();
		StreamTokenizer st = sfs.getStream();

		getNextToken( st );

		while ( st.ttype != StreamTokenizer.TT_EOF ) {
			// A number token is stepped over so that the comparison below reads a word.
			if ( st.ttype == StreamTokenizer.TT_NUMBER ) {
				getNextToken( st );
			}
			if ( begAdaptInd.equals( st.sval ) ) {
				getNextToken( st );
				// The token after the key is returned as an int, truncated toward zero.
				return new Double( st.nval ).intValue();
			} else {
				getNextToken( st );
			}
		}
		throw new LsiException( "MPIStatus - No Adapters" );
	}

	/**
	 * Returns if the page file contains an adapter entry, otherwise exits the
	 * program.
	 * 
	 * @exception com.jalrifen.provider.misc.LsiException
	 */
	@Override
	public void discoveryAdapters ()
		throws LsiException {
		String begAdaptInd = new String( "Begin_AdapterIndex" );
		SimFileStream sfs = new SimFileStream();
		StreamTokenizer st = sfs.getStream();

		getNextToken( st );

		while ( st.ttype != StreamTokenizer.TT_EOF ) {
			// A prefix match is used, so an entry for any adapter index is enough.
			if ( st.sval.startsWith( begAdaptInd ) ) {
				return;
			} else {
				getNextToken( st );
			}
		}
		if ( CimInitializer.PrintDebug == true ) {
			System.out.println( "No Adapters found in Page.txt" );
		}
		// When no adapter is found, the process exits with status 1 and the caller gets no
		// exception.
		System.exit( 1 );
	}

	private void getNextToken ( StreamTokenizer St ) {
		try {
			St.nextToken();
		} catch ( IOException e ) {
			if ( CimInitializer.PrintDebug == true ) {
				System.out.println( "Page.txt IO error: " + e.toString() );
			}
			// Read errors end the process, so callers never see an IOException.
			System.exit( 1 );
		}
	}
}
