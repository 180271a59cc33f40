/*
 * Shows an installer panel that halts installation when the package is already present. On Linux
 * it checks for /etc/lsicim.conf, and elsewhere for an InstallDirectory value in the registry key
 * that the install action writes. setupUI sets canDisplay from that check, builds the warning
 * labels once and returns canDisplay. okToContinue then aborts the installation through the stored
 * proxy whenever the warning applies.
 */
package com.jalrifen.install;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;

import java.awt.FlowLayout;
import java.awt.Label;
import java.io.File;

import javax.swing.JLabel;

public class CIMInstallCodePanel extends CustomCodePanel
{

    /**
     * True when an existing installation was found; okToContinue reads it after setupUI has run.
     */
    private boolean canDisplay= false;
    /**
     * Stops the labels from being added again if setupUI is called more than once.
     */
    private boolean inited= false;
    /**
     * Set only when the warning is built, so it stays null if no existing installation was
     * detected.
     */
    CustomCodePanelProxy myCCPP;
	private boolean linuxFound = false;
	private boolean isSwing = false;
	
	private static final String label1 = "The LSICIM Package is already installed on your system.";
	private static final String label2 = "A newer package cannot be installed at this time.";
	private static final String label3 = "Please remove the old package before installing this package";
	private static final String label4 = "Pressing Next will exit this installation.";
	
	static Class simpleRegistryManagerClass;

    public boolean setupUI(CustomCodePanelProxy ccpp) {
		String osName = null;
		Object valueData = null;
		
		// get os property
		osName = ccpp.substitute("$prop.os.name$").toLowerCase();
		if ( osName != null )
		{
			osName = osName.toLowerCase();
		}
		System.out.println("Os = " + osName);
		
		if (osName != null)
		{
			if (osName.startsWith("linux") || osName.endsWith("linux"))
			{
				System.out.println ("Linux Found");
				linuxFound = true;
				
				File lsicimConf = new File("/etc/lsicim.conf");
				System.out.println ("Look for file /etc/lsicim.conf");
				if (lsicimConf.exists())
				{
					System.out.println (lsicimConf + " exists ");
					// to display an error dialog
					canDisplay= true;
				}

			}
		}
		
		if ( ! linuxFound )
		{
			// get SimpleRegistryManager
			SimpleRegistryManager srm = (SimpleRegistryManager) ccpp.getService(simpleRegistryManagerClass == null?(simpleRegistryManagerClass = classForName("com.zerog.ia.api.pub.SimpleRegistryManager")):simpleRegistryManagerClass);

			// initially ignore the error
			canDisplay= false;

			// if there is an error then the key wasn't found which means
			// that the package wasn't installed previously
			valueData = null;
			
			System.out.println ("getRegistryKeyValue ");
			try{
				// Uses the same key and value name that the install action writes, so an earlier
				// install on this machine is found here.
				valueData = srm.getRegistryKeyValue("HKEY_LOCAL_MACHINE\\Software\\LSI CIM", "InstallDirectory");
				System.out.println ("valueData = " + valueData);

				// if InstallDirectory present, the package has
				// been installed
				if ( valueData != null )
				{
					// if entry present then display an error dialog
					canDisplay = true;
				}
				else
					canDisplay = false;
	
			}catch (Exception e)
			{
				// A missing key shows up as an exception here and is treated as a fresh install.
				System.out.println ("Exception (expected if new installation):  " + e);
				canDisplay= false;
			}
		}
	
		System.out.println ("canDisplay (display error dialog)= " + canDisplay );	
		System.out.println ("inited = " + inited );
        
		if (canDisplay && !inited)
		{
            inited= true;
            myCCPP= ccpp;
            // Swing mode gets JLabel components and any other UI mode gets AWT Label; the
            // alignment arguments 0 and 1 are each toolkit's center constant.
            isSwing= ("SWING".equals(ccpp.substitute("$INSTALLER_UI$")));
            System.out.println ("isSwing = " + isSwing );

            setLayout(new FlowLayout());
            if (isSwing) {
                add(new JLabel(label1, 0));
                add(new JLabel(label2, 0));
                add(new JLabel(label3, 0));
                add(new JLabel(label4, 0));
            } else {
                add(new Label(label1, 1));
                add(new Label(label2, 1));
                add(new Label(label3, 1));
                add(new Label(label4, 1));
            }
		}

        return canDisplay;
    }

    /**
     * When the warning applies, the installation is aborted with code -1 and false is returned;
     * otherwise it returns true and installation goes on.
     */
    public boolean okToContinue() {
        if ((canDisplay) && (myCCPP != null))
			myCCPP.abortInstallation(-1);

		// false will abort the install
        return (!canDisplay);
    }

    public String getTitle() {
        return "Package Installed Notification";
    }


	/**
	 * Same lookup as in the install action: a missing class becomes an unchecked
	 * NoClassDefFoundError.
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



}//Class End
