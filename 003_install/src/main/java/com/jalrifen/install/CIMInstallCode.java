/*
 * Runs custom install and uninstall actions for a CIM provider package, with a separate path for
 * each operating system. On install it writes the OS name as the first UTF string of the installer
 * log. On systems other than Linux it also stores the install directory and product name under one
 * registry key, and registers an event-log source under another. On uninstall it reads that OS
 * string back from the log to pick a path: on Linux it stops and deregisters the init script, and
 * elsewhere it stops and removes the service, deletes the registry entries it wrote and cleans up
 * leftover files. Installer services are looked up through classes that are loaded once and cached
 * in static fields.
 */
package com.jalrifen.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;

public class CIMInstallCode extends CustomCodeAction{
	
	static final String softwareRegKeyString = "HKEY_LOCAL_MACHINE\\Software\\LSI CIM";
	/**
	 * Registry key under the Application event log; install sets its message file and supported
	 * types so the key acts as an event source.
	 */
	static final String eventRegKeyString = "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\EventLog\\Application\\CimProvider";
	/**
	 * Begins with a backslash so it can be appended straight onto the system directory path.
	 */
	static final String eventMsgFileName = "\\lsicimmsg.dll";
	
	/**
	 * Filled by classForName on first use and then reused by both install and uninstall.
	 */
	static Class installerResourcesClass;
	static Class simpleRegistryManagerClass;
	
	public void install(InstallerProxy installerProxy) throws InstallException {
				   
		String osName = null;
		String productName = null;
		String osDirectory = null;
		boolean status = false;
		String extendedFileName = null;

		String installDirectory = null;
		boolean linuxFound = false;

		// get os property
		osName = installerProxy.substitute("$prop.os.name$").toLowerCase();
		System.out.println("Os = " + osName);
		
        DataOutput dataout = installerProxy.getLogOutput();
        try {
          	// This must remain the first value written to the log, because uninstall reads it back
          	// with readUTF to choose its branch; if this write fails, uninstall gets no OS name.
          	dataout.writeUTF("OS= " + osName);
        	System.out.println("OS= " + osName);
        }catch(Exception ex1) {
        	System.out.println("Exception writing UTF" + ex1);
        }

		// Get the Product Name
		productName = (String) installerProxy.getVariable("$PRODUCT_NAME$");
		System.out.println("Product Name = " + productName);
        

		osDirectory = installerProxy.substitute("$SYSTEM$");
		System.out.println("OS Directory = " + osDirectory);

		// get InstallerResources
		InstallerResources installerResources = (InstallerResources) installerProxy.getService(installerResourcesClass == null?(installerResourcesClass = classForName("com.zerog.ia.api.pub.InstallerResources")):installerResourcesClass);

		//Get the Installation directory
		installDirectory = installerResources.getInstallDirectory();
		
		if (osName != null)
		{
			// A name that starts or ends with "linux", such as "linux", selects Linux; any other
			// name, such as "windows 10", takes the registry branch below.
			if (osName.startsWith("linux") || osName.endsWith("linux"))
			{
				System.out.println ("Linux Found");
				linuxFound = true;
			}
		}	
		
		
		if ( ! linuxFound )
		{
			// get SimpleRegistryManager
			SimpleRegistryManager srm = (SimpleRegistryManager) installerProxy.getService(simpleRegistryManagerClass == null?(simpleRegistryManagerClass = classForName("com.zerog.ia.api.pub.SimpleRegistryManager")):simpleRegistryManagerClass);

			// Each value write runs only if the step before it succeeded, so a failed key creation
			// skips both values, and a failed InstallDirectory write skips ProductName.
			status = srm.createRegistryKey(softwareRegKeyString);
			System.out.println("Creation of key " + softwareRegKeyString + " status = " + status);
			
			if ( status )
			{
				// Set the InstallDirectory in the registry
				status = srm.setRegistryKeyValue(softwareRegKeyString, "InstallDirectory", installDirectory);
				System.out.println("Creation of value InstallDirectory " + installDirectory + " status = " + status);
			}   
			
			if ( status )
			{
				// Set the Product Name in the registry
				status = srm.setRegistryKeyValue(softwareRegKeyString, "ProductName", productName);
				System.out.println("Creation of value ProductName " + productName + " status = " + status);
			} 
		        
			// The event-log key is attempted whatever happened above, because status is
			// overwritten here.
			status = srm.createRegistryKey(eventRegKeyString);
			// If $SYSTEM$ resolves to C:\Windows\System32, the message file path becomes
			// C:\Windows\System32\lsicimmsg.dll.
			extendedFileName = osDirectory + eventMsgFileName;
			System.out.println("Creation of key " + eventRegKeyString + " status = " + status);

			if ( status )
			{
				status = srm.setRegistryKeyValue(eventRegKeyString, "EventMessageFile", extendedFileName);
				System.out.println("Creation of value EventMessageFile " + extendedFileName + " status = " + status);

				// Read back only so the value actually stored can be logged.
				String s = (String) srm.getRegistryKeyValue(eventRegKeyString, "EventMessageFile");
				System.out.println("get key EventMessageFile " + s);
			}  
			
			if ( status )
			{
				// Stored as an Integer rather than a string, and skipped if the message file value
				// could not be set.
				status = srm.setRegistryKeyValue(eventRegKeyString, "TypesSupported", new Integer(0x07));
				System.out.println("Creation of value TypesSupported 7 " + " status = " + status);
			} 					
		}
	}

	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
       
		String osName = null;
		String s = null;
		String installDirectory = null;
		Process p = null;
				
		System.out.println("uninstall called");
		DataInput datain = uninstallerProxy.getLogInput();
        boolean linuxFound = false;

		try {
			// get os property
            osName = datain.readUTF();
            System.out.println("Output from readUTF = " + osName);
        }catch(IOException ex1) {
			System.out.println("Exception readUTF() " + ex1);
        }
        
		System.out.println("Os = " + osName);
		
		if (osName != null)
		{
			if (osName.startsWith("linux") || osName.endsWith("linux"))
			{
				System.out.println ("Linux Found");
				linuxFound = true;
				
				// see if redhat /etc/rc.d/init.d/lsicim exists
				File lsicimStartup = new File("/etc/rc.d/init.d/lsicim");
				if (lsicimStartup.exists())
				{
					s = "/etc/rc.d/init.d/lsicim stop";
					System.out.println(s);
					try{
						// Each command is waited on before the next step starts, so the service is
						// stopped before it is deregistered.
						p = Runtime.getRuntime().exec(s);
						Thread.currentThread().sleep(500); 
						p.waitFor();
						p.destroy();
					}catch (Exception e)
					{
						System.out.println("Error stopping = " + e);
					}
				}
			
				// see if novell /etc/init.d/lsicim exists
				lsicimStartup = new File("/etc/init.d/lsicim");
				if (lsicimStartup.exists())
				{
					s = "/etc/init.d/lsicim stop";
					System.out.println(s);
					try{
						p = Runtime.getRuntime().exec(s);
						Thread.currentThread().sleep(500); 
						p.waitFor();
						p.destroy();
					}catch (Exception e)
					{
						System.out.println("Error stopping = " + e);
					}
				}
				
				// if chkconfig found then execute command
				lsicimStartup = new File("/sbin/chkconfig");
				if (lsicimStartup.exists())
				{
					s = "/sbin/chkconfig --del lsicim";
					System.out.println(s);
					try{
						p = Runtime.getRuntime().exec(s);
						Thread.currentThread().sleep(500); 
						p.waitFor();
						p.destroy();	   
					}catch(Exception e){
						System.out.println("Error chkconfig --del = " + e);
					}
				}
				
				// did they use insserv instead of chkconfig
				lsicimStartup = new File("/sbin/insserv");
				if (lsicimStartup.exists())
				{
					s = "/sbin/insserv -r lsicim";
					System.out.println(s);
					try{
						p =Runtime.getRuntime().exec(s);
						Thread.currentThread().sleep(500); 
						p.waitFor();
						p.destroy();	   
					}catch(Exception e){
						System.out.println("Error insserv -r = " + e);
					}
				}
			}
		}
		
		if ( ! linuxFound )
		{
			// The service is stopped before its registration and files are removed.
			s ="net stop LSICIMProvider";
			System.out.println(s);
			try{
				p =Runtime.getRuntime().exec(s);
				Thread.currentThread().sleep(500); 
				p.waitFor();
				p.destroy();	   
			}catch (Exception e)
			{
				System.out.println("Error stopping = " + e);
			}
			
			// get SimpleRegistryManager
			SimpleRegistryManager srm = (SimpleRegistryManager) uninstallerProxy.getService(simpleRegistryManagerClass == null?(simpleRegistryManagerClass = classForName("com.zerog.ia.api.pub.SimpleRegistryManager")):simpleRegistryManagerClass);
			
			try {
				// InstallDirectory must be read before it is deleted below, because the service
				// tool, the badStatus file and the taskbar programs are all located relative to
				// it.
				installDirectory = (String) srm.getRegistryKeyValue(softwareRegKeyString, "InstallDirectory");
				System.out.println("installDirectory = " + installDirectory);
			}
			catch (Exception e)
			{
				System.out.println("unable to remove key : " + e);
			}

			try{
				System.out.println("About to remove LSICIMProvider service ");   
				s = installDirectory + "\\JavaService -uninstall LSICIMProvider";
				System.out.println("Issue command " + s);   
				// The array form passes the executable path as one argument, so an install
				// directory containing spaces is not split apart the way Runtime.exec(String)
				// splits its command.
				p =Runtime.getRuntime().exec(new String[] {installDirectory + "\\JavaService", "-uninstall", "LSICIMProvider"});
				Thread.currentThread().sleep(500); 
				p.waitFor();
				p.destroy();	   
			}
			catch(Exception e){
			}
		
			// Values are deleted before their key, and each key group has its own try block so a
			// failure here does not skip the event-log cleanup.
			try{	
				System.out.println("remove InstallDirectory key from registry ");	
				srm.deleteRegistryKeyValue(softwareRegKeyString, "InstallDirectory");
	
				System.out.println("remove ProductName from registry");	
				srm.deleteRegistryKeyValue(softwareRegKeyString, "ProductName");
			
				System.out.println("remove softwareregkeystring registry key ");	
				srm.deleteRegistryKey(softwareRegKeyString);
			}catch (Exception e)
			{
				System.out.println("Exception removing keys " + e);
			}			

			try{	
				System.out.println("remove EventMessageFile key ");	
				srm.deleteRegistryKeyValue(eventRegKeyString, "EventMessageFile");
			
				System.out.println("remove TypesSupported key ");	
				srm.deleteRegistryKeyValue(eventRegKeyString, "TypesSupported");
			
				System.out.println("remove eventregkeystring key ");	
				srm.deleteRegistryKey(eventRegKeyString);
			}catch (Exception e)
			{
				System.out.println("Exception removing keys " + e);
			}	

			try{	
				System.out.println("remove badStatus file ");	
			
				s = installDirectory + File.separator + "badStatus";
				File f = new File(s);
				if ( f.exists() )
				{
					f.delete();
				}
			}catch (Exception e)
			{
				System.out.println("Unable to remove file: badStatus");
			}	

			try{	
				System.out.println("remove CIM icon from TaskBar ");	
			
				// The helper program is run and awaited before TaskBarIcon.exe is deleted; if
				// running it throws, the delete is skipped.
				s = installDirectory + File.separator + "KillTaskBarCIMIcon.exe";
				p =Runtime.getRuntime().exec(new String[] {s});
				Thread.currentThread().sleep(500); 
				p.waitFor();
				p.destroy();	   
			
				s = installDirectory + File.separator + "TaskBarIcon.exe";
				File f = new File(s);
				if ( f.exists() )
				{
					f.delete();
				}
			}catch (Exception e)
			{
				System.out.println("Error in removing = " + e);
			}	
		}
	}

	public String getInstallStatusMessage() {
		System.out.println("getInstallStatusMessage() called");
		return "CIM Solution";
	}

	public String getUninstallStatusMessage() {
		System.out.println("getUninstallStatusMessage() called");
		return "Stopping LSICIMProvider Service";
	}
	
	/**
	 * Rethrows a missing class as the unchecked NoClassDefFoundError so the call can sit inside
	 * the cached-lookup expressions without a try block.
	 */
	static Class classForName(String s) {
		Class class1;
		try
		{
			class1 = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}



} //End Class
