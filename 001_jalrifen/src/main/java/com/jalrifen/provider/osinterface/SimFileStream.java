/*
 * Chooses one page file in the working directory from the SimInitializer flags, reads it fully
 * into memory, closes it, and returns a StreamTokenizer over the text. Each call rereads the file,
 * so callers always start at its beginning.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * The SimFileStream class retrieves the data contained on the disk that will be
 * used in the current simulation.
 */
public class SimFileStream {

	public StreamTokenizer getStream ()
		throws LsiException {
		BufferedReader br;
		FileReader fr;
		StreamTokenizer st;
		try {
			// The flags are tested in order, so Scsi wins over both multi-LUN flags, and Page.txt
			// is used when none is set.
			if ( SimInitializer.Scsi == true ) {
				fr = new FileReader( "." + File.separator
					+ "Page_Scsi.txt" );
			} else if ( SimInitializer.MultiLunSCSI == true ) {
				fr = new FileReader( "." + File.separator
					+ "Page_Scsi_Luns.txt" );
			} else if ( SimInitializer.MultiLunFC == true ) {
				fr = new FileReader( "." + File.separator
					+ "Page_Luns.txt" );
			} else {
				fr = new FileReader( "." + File.separator
					+ "Page.txt" );
			}
		} catch ( FileNotFoundException e ) {
			throw new LsiException( "Page file not found" );
		}
		br = new BufferedReader( fr );
		StringBuilder text = new StringBuilder();
		try {
			int c;
			while ( ( c = br.read() ) != -1 ) {
				text.append( (char) c );
			}
		} catch ( IOException e ) {
			throw new LsiException( "Page file could not be read" );
		} finally {
			try {
				br.close();
			} catch ( IOException e ) {
				// nothing more can be done here
			}
		}
		// Tokenizing a StringReader means the returned stream holds no open file handle.
		st = new StreamTokenizer( new StringReader( text.toString() ) );
		st.slashSlashComments( true );
		st.slashStarComments( true );
		st.parseNumbers();
		// Underscore joins words, so a key such as Begin_AdapterIndex0 stays one word token;
		// standalone numbers arrive as TT_NUMBER values.
		st.wordChars( '_', '_' );
		st.quoteChar( '\"' );
		return st;
	}

}
