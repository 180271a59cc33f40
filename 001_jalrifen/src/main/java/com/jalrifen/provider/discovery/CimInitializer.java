/*
 * Holds the provider's global settings and shared objects in static fields and starts discovery.
 * The constructor creates the shared LsiSystem and discovery thread, and initializeDiscovery must
 * follow it. It reads the optional LsiDebug.txt, and through it UserProperties.txt, from the
 * working directory, sets up or disables simulation, initializes system data and then starts the
 * discovery and event threads.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.system.LsiSystem;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class CimInitializer 
{   
	public static LsiSystem ThisSystem;
	public static boolean PrintDebug = false;
	public static boolean LogErrors = true;
	// name space of the provider
	public static String NameSpace;
	// do we need to get WQL data
	public static boolean WMI = false;
	// whether it is UW or Intel RedHat
	public static boolean Intel_Linux = false;
    public static boolean Enable_Smart;
	
	public static DiscoveryThread DiscThread;


	/**
	 * The unit is milliseconds, as for Timer, so 480000 ms is 8 minutes.
	 */
	private static final int TIMER_DEFAULT = 480000;
	private static final String DEFAULT_NAMESPACE = "root/LSI_HBA/LARA";

	public static int Timer = TIMER_DEFAULT;	                                          
    
	public CimInitializer() {
		ThisSystem = new LsiSystem();
		DiscThread  = new DiscoveryThread();
	}
    
	public void initializeDiscovery() {
		// Simulation is set up, or switched off, before systemDataInit runs.
		if (isSimulated()) {
			SimInitializer.initProvider();
		} else {
			SimInitializer.Sim = false;
		}
		
		ThisSystem.systemDataInit();
	
		DiscThread.start();
		EventThread.eventThread.start();
	}
	
	private boolean isSimulated() {
		Properties prop;
		boolean retVal = false;
		String str;
		
		// A missing or unreadable LsiDebug.txt returns false at once, leaving every setting at its
		// initial value and skipping UserProperties.txt.
		try (FileInputStream SimFileStream = new FileInputStream(new StringBuffer(".").append(File.separator).append("LsiDebug.txt").toString())) {
			// get all properties from Debug file

			prop = new Properties();
			prop.load(SimFileStream);
		} catch (Exception e) {
			return false;
		}

		str = prop.getProperty("LSI.PRINT");
		if (str != null && (str.equals("1")))
			PrintDebug = true;
		else
			PrintDebug = false;

		str = prop.getProperty("LSI.TIMER");
		// Any value except "0" is taken as minutes; for example LSI.TIMER=2 gives 2 * 60 * 1000 =
		// 120000 ms. An absent value or "0" restores the default.
		if (str != null && (!str.equals("0")))
			// value is given in minutes
			Timer =  Integer.parseInt(str) * 60 * 1000;
		else
			Timer = TIMER_DEFAULT;

		str = prop.getProperty("LSI.LOG");
		if (str != null && (str.equals("1")))
			LogErrors = true;
		else
			LogErrors = false;
		
		// Unlike the flags, the name space accepts any given value as is and falls back to
		// DEFAULT_NAMESPACE only when the key is absent.
		str = prop.getProperty("LSI.NAME_SPACE");
		if (str != null)
			NameSpace = prop.getProperty("LSI.NAME_SPACE");
		else
			NameSpace = DEFAULT_NAMESPACE;
		
		str = prop.getProperty("LSI.WMI");
		if (str != null && (str.equals("1")))
			WMI = true;
		else
			WMI = false;
		
		str = prop.getProperty("LSI.INTEL_LINUX");
		if (str != null && (str.equals("1")))
			Intel_Linux = true;
		else
			Intel_Linux = false;
		
		// Only "1" turns simulation on; any other value, or no value, leaves retVal false.
		str = prop.getProperty("LSI.SIM");
		if (str != null && (str.equals("1")))
			retVal = true;
         
        readUserProperties();
        return retVal;
	}

    private void readUserProperties() {
        Properties prop = null;
        String str = null;

		// If this file cannot be read, Enable_Smart keeps its previous value; otherwise any value
		// except "0" sets it true.
		try (FileInputStream UserFileStream =
              new FileInputStream(new StringBuffer(".").append(File.separator).append("UserProperties.txt").toString())) {
			// get all properties from user properties file

			prop = new Properties();
			prop.load(UserFileStream);
		} catch (Exception e) {
            if(PrintDebug)
                System.out.println("Error in reading UserProperties.txt");
			return;
		}

		str = prop.getProperty("LSI.ENABLE_SMART");
		if (str != null && (!str.equals("0")))
            Enable_Smart =  true;
		else
			Enable_Smart = false;   
    }
}
