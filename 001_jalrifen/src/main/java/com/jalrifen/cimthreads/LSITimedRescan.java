/*
 * A timer task that rechecks one system, looked up by IP address on every run, and reports the
 * result to the browser tree. It waits until the system's hash data gives TIMED_STATUS priority,
 * checks that the system is alive, then compares rediscovery counts; when the count is unknown or
 * has changed, it hands the system to LSIThreadManager.doRediscRefresh for a full rediscovery.
 * Runs for one system are serialized on the hash data's timed rescan lock. The timed rescan status
 * they set is what LSIThreadManager.doDisconnect and doRediscRefresh poll while they wait.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

/** This is the main thread class that executes the timed
 *  rescans of LSI systems.
 *
 */
public class LSITimedRescan
    extends LSITimerTask
{
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
  /**
   * Key into LSIThreadManager's system map; the hash data is fetched again on each run, so a
   * removed system is seen as null.
   */
  private String ip;

  // set while this task is rescanning
  private boolean isActive;

  public LSITimedRescan(String ip)
  {
    this.ip = ip;
    isActive = false;
  }  // LSITimedRescan

        /**
         * Implements the timed rescan thread code
         */
        public void run()
        {
    boolean guiRepaintDone = false;
    LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

    // The system was removed, for example by a disconnect, so only the status label is updated.
    if (aHashData == null)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg10"));
        }
      });
    }
    else
    {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
      {
        System.out.println("LSITimedRescan " + aHashData.getHostName() +
                           " starting at: " +
                           new Date().toString());
      }

      Boolean timedRescanLock = aHashData.getTimedRescanLock();

      // Holding this monitor stops two runs for the same hash data from rescanning at once; the
      // notifyAll at the end wakes any thread waiting on it.
      synchronized (timedRescanLock)
      {
        // If this task is still active from an earlier run, the else branch only marks the rescan
        // as pending.
        if (!isActive)
        {
          isActive = true;

        /* Loop until interrupted or the rescan has completed */
          while (!aHashData.getRescanInterrupt() && aHashData.getTimedRescan() !=
                 LSIHashData.THREAD_COMPLETE)
          {
            // Without priority the task marks itself pending, sleeps five seconds and tries again,
            // so a long discovery can hold it in this loop.
            if (!aHashData.hasPriority(LSIThreadManager.TIMED_STATUS))
            {
              aHashData.setTimedRescanStatus(LSIHashData.THREAD_PENDING);

              try
              {
                Thread.sleep(5000);
              }
              catch (Exception e)
              {
                // do nothing
              }
            }
            else
            {
              final String statusText = (resMessageBundle.getString("Action_Msg9")) + " ("+ aHashData.getLSISystem().getName()+") ...";
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(statusText);
                }
              });
              aHashData.setTimedRescanStatus(LSIHashData.THREAD_RUNNING);

              /* Check if the system is alive */
              if (aHashData.getLSISystem().checkSystemAlive(aHashData).equals(LSISystem.SystemConnectionOK))
              {
                /* If the system is alive, check for new discoveries */
                try
                {
                  // Stop if the status check fails for a known rediscovery count
                  if (aHashData.getLSISystem().getRediscoveryCount() == -1 || aHashData.getLSISystem().checkStatus())
                  {
                    // isActive can be cleared from another thread through setTimedRescanActive,
                    // which makes this pass stop at the break below.
                    if (isActive)
                    {
                      // Stays 0 only when the data is accurate and no count is stored; the -1 test
                      // below then forces rediscovery anyway.
                      int rediscoveryCount = 0;

                      /*
                         If the system data is not accurate or a rediscovery count
                         is known, get a new rediscovery count to compare.
                       */
                      if (!aHashData.getLSISystem().isDataAccurate() ||
                             (aHashData.getLSISystem().getRediscoveryCount() != -1))
                      {
                        rediscoveryCount = aHashData.getLSISystem().
                            checkRediscoveryCount(aHashData);
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                        {
                          System.out.println("New rediscovery count = " +
                                             rediscoveryCount);
                        }
                      }
                      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                      {
                        System.out.println("isDataAccurate: " +
                                           aHashData.getLSISystem().
                                           isDataAccurate());
                        System.out.println("Old rediscovery count = " +
                                           aHashData.getLSISystem().
                                           getRediscoveryCount());
                      }
                      // Example: a stored count of 4 and a new count of 4 skip rediscovery, while
                      // a new count of 5, or a stored -1, triggers it.
                      if (aHashData.getLSISystem().getRediscoveryCount() == -1 ||
                          aHashData.getLSISystem().getRediscoveryCount() != rediscoveryCount)
                      {
                        /* The new and old rediscovery counts do not match,
                           so go through rediscovery */

                        aHashData.setTimedRescanStatus(LSIHashData.THREAD_NOT_RUNNING);

                        // The status was set to NOT_RUNNING just before this call, because
                        // doRediscRefresh waits until the timed rescan is not running or complete
                        // and would otherwise wait on this very thread.
                        LSIThreadManager.doRediscRefresh(aHashData.getIPAddress());

                        /* Drop the node from the list right away */
                        SwingUtilities.invokeLater(new Runnable()
                        {
                          public void run()
                          {
                            CIMLSIBrowser.gCIMLSIBrowser.removeHostNode( ip);
                          }
                        });

                        isActive = false;
                        guiRepaintDone = true;
                      SwingUtilities.invokeLater(new Runnable()
                      {
                        public void run()
                        {
                          CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg10"));
                        }
                      });
                        // doRediscRefresh removed this hash data and registered a new entry, so
                        // the cleanup below is skipped for the old data.
                        return;
                      }
                    }
                    else
                    {
                      break; // timed rescan isActive was set to false
                    }
                  }
                  else
                  {
                    break;
                  }
                }
                catch (CIMException ce)
                {
                  // A failed status or count check is only printed; the run goes on to the
                  // status-changed test.
                  if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                  {
                    System.out.println(ce);
                  }
                }

                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                {
                  System.out.println("LSITimedRescan " +
                                     aHashData.getHostName() +
                                     " " +
                                     new Date().toString() +
                                     " status changed = " +
                                     aHashData.getStatusChanged());
                }

                // The flag is set through LSIThreadManager.statusChanged and is cleared here once
                // the tree update has been queued.
                if (aHashData.getStatusChanged())
                {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(
                          ip);
                    }
                  });
                  guiRepaintDone = true;
                  aHashData.setStatusChanged(false);
                }
              }
              else
              { // The system is not alive
                // The isTruncated flag keeps the host node from being truncated again on every
                // tick while the system stays down.
                if (!aHashData.getLSISystem().isTruncated())
                {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      CIMLSIBrowser.gCIMLSIBrowser.truncateHostNode(
                          ip);
                    }
                  });
                  aHashData.getLSISystem().setTruncated(true);
                  guiRepaintDone = true;
                }
                break; // exit the thread since no point continuing on with inquiries
              }
              // Setting COMPLETE ends the while loop, so a normal run makes one pass once it has
              // priority.
              aHashData.setTimedRescanStatus(LSIHashData.THREAD_COMPLETE);
            }
          }

          // If no tree update was queued during the pass, the node is still refreshed once.
          if (!guiRepaintDone)
          {
            SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                // Update all of the nodes
                CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(
                    ip);
              }
            });
          }
                    // Clearing the interrupt lets the next scheduled run proceed, and NOT_RUNNING
                    // lets the wait loops in doDisconnect and doRediscRefresh finish.
                    aHashData.setRescanInterrupt(false);
                    aHashData.setTimedRescanStatus(LSIHashData.THREAD_NOT_RUNNING);
          isActive = false;
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg11"));
            }
          });
          if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          {
            System.out.println("LSITimedRescan " +
                               aHashData.getHostName() +
                               " ending at: " +
                               new Date().toString());
          }
                } else {
          // Another run of this task is active, so this run only records the rescan as pending.
          aHashData.setTimedRescanStatus(LSIHashData.THREAD_PENDING);
        }
        aHashData.getTimedRescanLock().notifyAll();
      }
    }
  }  // run

  /**
   * Setting false makes an active rescan break out at its next isActive check instead of starting
   * rediscovery.
   */
  public void setTimedRescanActive(boolean newActiveTimedRescan) {
    isActive = newActiveTimedRescan;

  }
}
// LSITimedRescan
