package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimgui.CIMLSIBrowser;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

/**
 * LSIResynch is a thread used to monitor an active resynch. This class provides
 * real-time resynch status.
 *
 */
public class LSIResynch extends LSITimerTask {

  private LSIRaidVolume aIMVolume;
  private String ip;
  
  /**
   * Constructor. Sets the value of the variable aIMVolume to be equal to the
   * argument aIMVolume. Ip is the IP address of that particular logical disk.
   * Initialize the variable resynchThread associated with the object aIMVolume.
   * @param aIMVolume LSIRaidVolume
   */
  public LSIResynch(LSIRaidVolume aIMVolume) {
      this.aIMVolume = aIMVolume;
      ip = aIMVolume.getIP();
      // Marks the volume as monitored before the thread runs; run() clears the flag when it
      // finishes.
      aIMVolume.setResynchThread(true);
  }

  /**
   * Polls the resynch data of the volume and updates the GUI until the
   * resynch is over or interrupted.
   *
   */
  public void run()
  {
      LSIHashData aIParms = LSIThreadManager.getSystemData(ip);

      // try to exit thread when rescan interrupt caused return
      while ((aIParms.getIMResyncInterrupt() == false) && (aIParms.getIMResync() != aIParms.THREAD_COMPLETE) && (aIMVolume.getStorageRedundancyValue() == 4))
      {
          //start and set status to running
          if(!aIParms.hasPriority(5))
          {
              // Without priority the status stays PENDING and the check repeats every half second.
              aIParms.setIMResync(aIParms.THREAD_PENDING);
              try{Thread.sleep(500);}catch(Exception e){}
          }
          else
          {
            aIParms.setIMResync(aIParms.THREAD_RUNNING);

            // go to sleep for 10 seconds between queries
            try{Thread.sleep(10000);}catch(Exception e){}
            try
            {
	        this.aIMVolume.updateResynchData();
            }
            catch (CIMException ce)
            {
                if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println(ce);
                // A CIM error ends monitoring, and the code below still treats it as a normal
                // finish.
                break;
            }

            // now update resync info on the GUI
            SwingUtilities.invokeLater(
              new Runnable()
              {
                public void run()
                  {
                   CIMLSIBrowser.gCIMLSIBrowser.updateResyncInfo();
                  }
               }
            );
            // Dropped back to PENDING so that priority is checked again before each query.
            aIParms.setIMResync(aIParms.THREAD_PENDING);
          } // end of else

      } //End: while

      // dont run timed rescan if initial rescan in progress or check
      // for rescan interrupt before timed rescan thread starts
      if (aIParms.getIMResyncInterrupt() == false)
      {
         aIParms.setIMResync(aIParms.THREAD_COMPLETE);
         // A timed rescan is started only if none is running or pending and no rescan interrupt is
         // set.
         if ((aIParms.getRescanInterrupt() == false) && (aIParms.getTimedRescan() != aIParms.THREAD_RUNNING) && (aIParms.getTimedRescan() != aIParms.THREAD_PENDING))
         {
            Thread rs = new Thread(new LSITimedRescan(ip));
            rs.start();
         }
      }
      else
         {
             SwingUtilities.invokeLater(
               new Runnable()
               {
                 public void run()
                   {
                        CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(ip);
                   }
                }
             ); // end: SwingUtilities.invokeLater
         }
      // Always ends as NOT_RUNNING, overwriting the COMPLETE set above.
      aIParms.setIMResync(aIParms.THREAD_NOT_RUNNING);
      aIMVolume.setResynchThread(false);
   }
}
