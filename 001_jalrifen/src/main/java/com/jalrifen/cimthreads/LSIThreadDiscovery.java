package com.jalrifen.cimthreads;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimgui.MsgBox;

import java.util.Date;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/** This is the class of the thread used for LSI-System Discovery.
 *
 */
public class LSIThreadDiscovery extends LSISystemThread
{

  /** Constructor for LSIThreadDiscovery class stores the hash data of the LSI-System
    * to discover.
    *
    */
  public LSIThreadDiscovery(LSIHashData aHashData)
  {
		// The hash data is shared with the manager and the other task threads, and is also the
		// monitor that the wait loop below uses.
		this.aHashData = aHashData;
  }  // LSIThreadDiscovery

  /** Public method to start LSI Discovery.
    *
    */
  public void run()
  {
    // Counts whole seconds slept. Each 1000 ms sleep adds one, and an interrupted sleep adds
    // nothing, so the printed time is only approximate.
    int discoveryTime = 0;

    // Wait until discovery has priority or is interrupted

    while (!aHashData.hasPriority (LSIThreadManager.DISCOVERY) && !aHashData.getDiscoveryInterrupt ())
    {
      aHashData.setDiscovery (LSIHashData.THREAD_PENDING);
      try
      {
        synchronized (aHashData)
        {
          // The wait has a 1000 ms timeout, so priority and interrupt are polled again even if
          // nobody calls notify. The monitor must be held for wait to be called.
          aHashData.wait(1000);
        }
      }
      catch(InterruptedException ie)
      {
      }
    }

    if (aHashData == null)
      ;
    else if ( /* condition valid */
      (!aHashData.getDatabaseValid() ) ||
      (aHashData.getConnected()) || /* condition connected */
      (aHashData.getDiscoveryInterrupt ())
      )
    {
      // If we  are already running, don't run again
    }
    else
    {
      aHashData.setDiscovery (LSIHashData.THREAD_RUNNING);
      System.out.println("LSIThreadDiscovery " + aHashData.getHostName() +
                         " " + new Date().toString());

      // Connected is set before the cache thread starts, so a second doDiscovery for this host is
      // refused while this one runs.
      aHashData.setConnected (true);

      // Create the LSICache thread data, and run

      LSICache test = new LSICache(aHashData);

      // Start the Cache thread

      test.start();

      // Loop until the discovery thread count goes to zero

      try
      {
        // This first sleep runs before the thread count is read at all.
        Thread.sleep(1000);
        discoveryTime++;
      }
      catch (InterruptedException e)
      {
        // Do nothing
      }

      while (aHashData.getDiscoveryThreadCount() > 0)
      {
        try
        {
          Thread.sleep(1000);
          discoveryTime++;
        }
        catch (InterruptedException e)
        {
          // Do nothing
        }
      }

      // See if there were any exceptions reaching/discovering the system

      if (test.hasCaughtExceptions())
      {
        // There were exceptions.
        // Indicate that discovery has failed, and attempt to disconnect

        aHashData.setIsDiscoveryFailed(true);

        // The disconnect and the message box both run on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
				  public void run()
				  {
            CIMLSIBrowser.gCIMLSIBrowser.disconnectHost(aHashData.getIPAddress());
          }
        });

        // Format an error message to display to the user

        String tmpString = "";

        // Exception texts come first, then error messages, each followed by two spaces. For
        // example, exceptions "A" and "B" with message "m" give "A  B  m  ".
        for (Iterator excepIter = test.getExceptionList().iterator(); excepIter.hasNext();)
        {
          String myString = ( (Exception) excepIter.next()).toString();
					tmpString = tmpString + myString + "  ";
        }

        if (!test.getErrorMessageList().isEmpty())
        {
          for (Iterator errorIter = test.getErrorMessageList().iterator(); errorIter.hasNext(); )
          {
            tmpString = tmpString + ( (String) errorIter.next()) + "  ";
          }
        }

        // Must be final to be captured by the anonymous Runnable below.
        final String finalString = "\nDebug Info: " + tmpString;

        SwingUtilities.invokeLater(new Runnable()
        {
				  public void run()
				  {
            MsgBox msgBox = new MsgBox(CIMLSIBrowser.gCIMLSIBrowser, true, 2, 11, finalString);
            msgBox.setVisible(true);
          }
        });
      }

      System.out.println("Discovery took about " + discoveryTime + " seconds");
      // doDisconnect treats both COMPLETE and NOT_RUNNING as stopped.
      aHashData.setDiscovery (LSIHashData.THREAD_COMPLETE);
    }
    // Schedule an auto-discovery unless it was interrupted or discovery failed.
    if (!aHashData.getAutoDiscInt () && !aHashData.getIsDiscoveryFailed()) {
      // This is reached on every path, including when discovery was skipped because the system was
      // already connected.
      LSIThreadManager.doAutoDiscovery (aHashData.getIPAddress ());
    }
    aHashData.setDiscovery (LSIHashData.THREAD_NOT_RUNNING);
  }  // run method
}
// LSIThreadDiscovery
