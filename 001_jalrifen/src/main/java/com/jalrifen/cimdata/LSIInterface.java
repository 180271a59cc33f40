/*
 * Loads the LsiNative library when the class loads and exposes its native socket open/close and
 * ping calls.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;

public class LSIInterface
{

    static 
    {
        try 
        {
            System.loadLibrary("LsiNative");
        }
        catch(Error e) 
        {
			// The load Error is caught, so later native calls throw UnsatisfiedLinkError.
			if( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() )
			{
				System.out.println( "Library Path = "+
					System.getProperty("java.library.path"));
				System.out.println( "Unable to find LsiNative library: "+e );
			}
        }
    }
    
    public native void closeSocket();
    
    public native void openSocket();
   
    public native int ping( String hostname );
}
