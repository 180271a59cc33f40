package com.jalrifen.cimthreads;

import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.Date;

/**
 * LSIRefreshTimer is a thread used to time-out a rescan. For instance,
 * this program may be running but the remote LSIProvider may be shutdown;
 * LSIRefreshTimer is a thread that times-out and stops the current re-scan.
 *
 */
public class LSIRefreshTimer extends Thread
{

    /**
     * Constructor.
     * @param hashData LSIHashData
     * @param rescan LSITimedRescan
     * @param i int
     */
    public LSIRefreshTimer(LSIHashData hashData, LSITimedRescan rescan, int i) {
        // start() is called from the constructor, so every field must be assigned before it; the
        // time-out counts from construction.
        interval = i;
        aHashData = hashData;
        timedRescanThread = rescan;
        timer = new Date().getTime();
        start();
    }

    /**
     * Date object.
     */
    Date d = new Date();
    /**
     * Timer.
     */
    long timer;
    /**
     * Timer interval.
     */
    int interval;
    /**
     * LSIHashData object.
     */
    LSIHashData aHashData;
    /**
     * Re-scan thread.
     */
    LSITimedRescan timedRescanThread;

    /**
     * Returns true if the time-out has expired.
     *
     * @return boolean
     */
    private boolean isTimeOut() {
        // interval is in milliseconds. For example, with interval 30000 this turns true once more
        // than 30 s have passed since construction.
        if ((timer) < (new Date().getTime() - interval)) {
            return true;
        }
        return false;
    }

    /**
     * Waits while the timed rescan is running or pending and stops it
     * once the time-out has expired.
     *
     */
    public void run() 
    {
        // Polls every half second while the rescan is running or pending; interrupts are
        // swallowed. After a time-out the status becomes NOT_RUNNING, which ends the loop on the
        // next check unless something sets it back.
        while ((aHashData.getTimedRescan() == aHashData.THREAD_RUNNING) ||(aHashData.getTimedRescan() == aHashData.THREAD_PENDING)) {
	    if (!isTimeOut()) 
            {
                try 
                {
                        // sleep .5 seconds
                        Thread.sleep(500);
                }
                catch (InterruptedException e) 
                {
                }
            }
	    else 
            {
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
                {
                    System.out.println("Timed out... No data from LSIProvider. Try refreshing once more.");
		    System.out.println("If it times out again, check your Provider console for any activity.");
                }

                aHashData.setTimedRescanStatus(aHashData.THREAD_NOT_RUNNING);
                timedRescanThread.setTimedRescanActive(false);
            }
        } // End: while
    }
}
