/*
 * A command-line tool that adds a "provider" qualifier, whose value is the LsiProvider class name,
 * to CIM classes in namespace root/LSI_HBA/INTEL on the local host. main passes a null class name,
 * which makes addProviderQualifier work through every class that WmiClassVector returns by index.
 * A non-null name updates only that one class. Each class is read from the CIMOM, given the
 * qualifier and written back with setClass, and the client is closed at the end.
 */
package com.jalrifen.provider;

import com.jalrifen.provider.cim.WmiClassVector;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * Adds the provider qualifier to the LSI CIM classes.
 */
public class LsiMain
{

    public static void main(String[] args)
    {
       String nameSpace = "root/LSI_HBA/INTEL";
       String hostName;
       CIMNameSpace cns;

       try
       {
           InetAddress localHost = InetAddress.getLocalHost();
           hostName = localHost.getHostName();
           hostName = hostName.toUpperCase();
       }
       catch(UnknownHostException e)
       {
           // A failed host lookup leaves the host name null instead of ending the program.
           hostName = null;
       }

       cns = new CIMNameSpace(hostName, nameSpace);

       System.out.println("Add provider qualifiers to classes");
       // Passing null selects the all-classes branch.
       addProviderQualifier( null, cns );

       System.out.println("Finished running LsiMain");

        // The program exits with status 0 whether or not any class was updated.
        System.exit( 0 );
    }


 private static void addProviderQualifier( String CimClassName, CIMNameSpace NameSpace )
   {
        String providerName = "com.jalrifen.provider.LsiProvider";

        CIMClient cimClient = null;
        CIMClass cimClass = null;
        CIMQualifier cimQualifier = null;
        String lsiClass = null;

        try
        {
            cimClient = new CIMClient( NameSpace, "LsiUserName", "LsiPassword", 2);
        }
        catch( CIMException ce )
        {
            if( CimInitializer.PrintDebug )
                System.out.println( ce.toString() + " :: Unable to connect to CIMOM" );
            // A connection failure returns without updating any class and prints nothing unless
            // debug output is on.
            return;
        }

        if( CimClassName == null )
        {

            WmiClassVector wmiClasses = new WmiClassVector();
            int i = 0;
            try
            {
                // The loop runs until getWmiClassName throws LsiException for an index past the
                // last class. A CIMException stops it at the class that failed, so later classes
                // are not updated.
                while( true )
                {

                    lsiClass = wmiClasses.getWmiClassName(i);

                    // A new qualifier object is built for each class.
                    cimQualifier = new CIMQualifier( "provider" );

                    cimQualifier.setValue(
                       new CIMValue( providerName, 
                         CIMDataType.getPredefinedType(9) ) );

                    System.out.println( "Process " + lsiClass );
                    // The class is read, the qualifier is added in memory, and setClass writes the
                    // changed class back. Without setClass the CIMOM would not be updated.
                    cimClass = cimClient.getClass( new CIMObjectPath(lsiClass), false );
                    cimClass.addQualifier( cimQualifier );
                    cimClient.setClass(new CIMObjectPath(lsiClass), cimClass );
                    i++;
                }
            }
            catch( CIMException ce )
            {
                System.out.println( ce.toString() + " :: Unable to add lsi provider qualifier to " + lsiClass );
            }
            catch( LsiException le )
            {
               // end of the class list
            }
        }

        // This branch is skipped when the all-classes branch has already run, because the name is
        // still null.
        if( CimClassName != null )
        {
            try
            {
                cimQualifier = new CIMQualifier( "provider" );

                cimQualifier.setValue(
                    new CIMValue( providerName, 
                          CIMDataType.getPredefinedType(9) ) );

                cimClass = cimClient.getClass( new CIMObjectPath(CimClassName), false );
                cimClass.addQualifier( cimQualifier );
                cimClient.setClass(new CIMObjectPath(CimClassName), cimClass );
            }
            catch( CIMException ce )
            {
                System.out.println( ce.toString() + " :: Unable to add lsi provider qualifier" );
            }
        }
        try
        {
            // Errors from close are ignored, so the method returns normally after any update
            // failures it has already printed.
            cimClient.close();
        }
        catch( CIMException ce )
        {
            // ignored
        }
   }

    /**
     * Check that the <b>provider</b> qualifier of LSI_FibreChannelAdapter is set to
     * <b>com.jalrifen.provider.LsiProvider</b>.
     *
     *@param NameSpace The CIMNameSpace of the class.
     *
     *@return True if the <b>provider</b> qualifier is set to <b>com.jalrifen.provider.LsiProvider</b>.
     */
    private boolean checkProviderQualifier( CIMNameSpace NameSpace )
      throws CIMException
    {
        String cimClassName = "LSI_FibreChannelAdapter";
        String providerName = "com.jalrifen.provider.LsiProvider";
        
        CIMClient cimClient = null;
        CIMClass cimClass = null;
        CIMQualifier cimQualifier = null;

        try
        {
            // The qualifier's value is turned into text and compared exactly with the provider
            // name. A missing qualifier returns false, and a CIMException is rethrown.
            cimClient = new CIMClient( NameSpace, "LsiUserName", "LsiPassword", 2);

            cimClass = cimClient.getClass( new CIMObjectPath( cimClassName), false );
            cimQualifier = cimClass.getQualifier( "provider" );
            if( cimQualifier == null )
            {
                return false;
            }
            if( cimQualifier.getValue().toString().equals( providerName ) )
            {
                return true;
            }

            return false;
        }
        catch( CIMException ce )
        {
            throw ce;
        }
    }

    /**
     * Waits ten seconds, then runs main.
     *@param args
     */
    public static void main1(String[] args)
    {
        try
        {
           // Sleeps 10000 ms before running main. An interrupt is ignored, so main then starts
           // early.
           Thread.sleep(10000);
        }
        catch( InterruptedException e )
        {
           // Ignore
        }
        main( args );
    }


    public static void ProviderCleanup()
    {
        // Exits the JVM with status 0 right after the message.
        System.out.println("Call ProviderCleanup Exit");
        System.exit( 0 );
    }
}
