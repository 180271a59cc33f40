package com.jalrifen.provider.discovery;

import javax.swing.JOptionPane;

/**
 * This class represents a thread which pops up
 * a window with an appropriate error message.
 */
public class MessagePopUpThread extends Thread
{
	private JOptionPane jOptionPane1 = new JOptionPane();

	// the current status of the CIM Provider
	private int cimValue;

	public MessagePopUpThread(int statusVal)
	{
		cimValue = statusVal;
	}

	/**
	 * This method is called when Discovery detects an error.
	 */
	public void run()
	{
		if(cimValue == 1)
		{
				// showMessageDialog blocks until the user closes the dialog, so the cache is
				// applied only after dismissal. Levels 1 and 2 show the same warning; any other
				// value shows nothing.
				JOptionPane.showMessageDialog(jOptionPane1,
					"Warning: Potential error detected in one or more hard drives.\nPlease check the LSI CIMBrowser utility in the Programs folder for additional details.", "CIM Status", JOptionPane.WARNING_MESSAGE);
		}
		else if(cimValue == 2)
		{
				JOptionPane.showMessageDialog(jOptionPane1,
					"Warning: Potential error detected in one or more hard drives.\nPlease check the LSI CIMBrowser utility in the Programs folder for additional details.", "CIM Status", JOptionPane.WARNING_MESSAGE);
		}
		// Update the latest cached status into CIM Status
		if(!CimInitializer.DiscThread.getCachedStatus()
				.equalsIgnoreCase("None"))
			CimInitializer.DiscThread.setStatus(true);
		// Set last, so setCIMStatus keeps caching until the cached value has been copied into
		// cimStatus.
		CimInitializer.DiscThread.setPopUpDismissed(true);
	}
}
