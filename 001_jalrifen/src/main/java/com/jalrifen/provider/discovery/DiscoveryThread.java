package com.jalrifen.provider.discovery;

import com.jalrifen.provider.cim.LSI_DiagnosticResetResult;
import com.jalrifen.provider.cim.LSI_MPTConfigVerificationResult;
import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.DiscoveryLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.HashMap;

/**
 * This class represents a thread from which Discovery can be initiated
 * and rediscovery can be scheduled to happen at a regular interval.
 */
public class DiscoveryThread extends Thread
{
	/** Flag for enabling rediscovery. */
	private boolean forceRediscovery = false;

	/** Value used within the entire LSI CIM Provider for
	 *  system status conditions */
	public static final int OK = 0,
	                        UNKNOWN = 1 ,
	                        ERROR = 2;

	/** Strings used within the entire LSI CIM Provider for system status. */
	public static HashMap cimStatusStrings = new HashMap();

	/** Current status of the CIM Provider. */
	private static String cimStatus;

	/** The latest status is cached, until the popUp is dismissed. */
	private static String cacheLatestStatus;

	/** If popUp is dismissed, set to true. */
	private static boolean popupDismissed;

	/** Needed in the class to send a popUp window when an error occurs. */
	private static MessagePopUpThread msgThread;

	/**
	 * Several status names share one level: "CRITICAL", "UNRECOVERABLE" and "POWERDOWN IN
	 * PROGRESS" map to ERROR (2), and "NON-CRITICAL" and "NOT AVAILABLE" map to UNKNOWN (1).
	 */
	static
	{
		cimStatusStrings.put("OK", new Integer(OK));
		cimStatusStrings.put("UNKNOWN", new Integer(UNKNOWN));
		cimStatusStrings.put("ERROR", new Integer(ERROR));
		cimStatusStrings.put("CRITICAL", new Integer(ERROR));
		cimStatusStrings.put("NON-CRITICAL", new Integer(UNKNOWN));
		cimStatusStrings.put("UNRECOVERABLE", new Integer(ERROR));
		cimStatusStrings.put("POWERDOWN IN PROGRESS", new Integer(ERROR));
		cimStatusStrings.put("NOT AVAILABLE", new Integer(UNKNOWN));

		// With popupDismissed true at start, the first setCIMStatus call writes cimStatus directly
		// instead of caching.
		cimStatus = "OK";
		cacheLatestStatus = "None";
		popupDismissed = true;
	}

	/**
	 * Get the value of the cached CIM status
	 * @return latest cached status
	 */
	public String getCachedStatus()
	{
		return cacheLatestStatus;
	}

	/**
	 * Get the value of the CIM status
	 * @return value of the CIM status
	 */
	public String getCIMStatus()
	{
		return cimStatus;
	}

	/**
	 * Get the dismissed status
	 * @return dismissed status
	 */
	public synchronized boolean getPopUpDismissed()
	{
		return popupDismissed;
	}

	/**
	 * This method is called to initialize the discovery thread for the
	 * first time and then periodically based on the rediscovery interval.
	 */
	public void run()
	{
		// Create a SystemDiscoverer
		SystemDiscoverer discoverer = new SystemDiscoverer();

		// First time through, should do an initial discovery.
		boolean first = true,
		        doDiscovery = true;

		// Each pass decides whether to discover, holds the write lock while discovering, then
		// sleeps for CimInitializer.Timer ms. It ends after one pass when SimInitializer.Sim is
		// set.
		while (true)
		{
			// Set the flag that indicates discovery is in progress
			LsiSystem.Discovering = true;

			// If not the first discovery, should ask if the system
			// should be rediscovered
			if (!first)
			{

				// Call the discoverer's rediscover method to determine if
				// a rediscovery should be done.
				doDiscovery = discoverer.rediscover();
			}

			// Perform a rediscovery only if it is needed based on rediscover()
			// or we are forcing it on demand.
			if (doDiscovery || forceRediscovery ||
					LsiOperatingSystem.DATA_IS_ACCURATE == false)
			{

				// The flag is set before discovery, so if other code sets DATA_IS_ACCURATE to
				// false later, the next pass rediscovers.
				LsiOperatingSystem.DATA_IS_ACCURATE = true;
				// Only rediscoveries are counted and announced to clients; the initial discovery
				// does neither.
				if(!first)
				{
					LsiOperatingSystem.REDISCOVERY_COUNT++;

					if(CimInitializer.PrintDebug)
					{
						System.out.println("Number of users = " +
						    LsiOperatingSystem.REDISCOVERY_COUNT);
					}

					// Always notify all object clients that a rediscovery is
					// about to take place.
					CimInitializer.ThisSystem.configurationReset();
				}

				// Get a write lock on the discovery lock, trying while holding DLock so that an
				// unLock cannot fall between a refused try and the wait.
				synchronized(LsiSystem.DLock)
				{
					while(DiscoveryLock.writeLock(LsiSystem.DLock) != 1)
					{
						// Any return other than 1 means the write lock was not granted, so wait on
						// DLock until notified and try again.
						try
						{
							LsiSystem.DLock.wait();
						}
						catch(InterruptedException ie)
						{
						}
					}
				}

				// Now that we have the write lock, perform all discovery and reset the forceRediscovery flag.
				// Clear our discovered data lock when discovery is complete and our discovered data
				// is able to be read by object clients.
				try
				{
					// forceRediscovery is cleared only when discover() succeeds, so a failed
					// forced discovery is repeated on the next pass.
					discoverer.discover();
					forceRediscovery = false;
				}
				catch (LsiException le)
				{
					// On failure, make sure we unlock the data.
					DiscoveryLock.unLock(LsiSystem.DLock);
				}

				// Always unlock our discovery lock regardless of whether it was locked or not.
				DiscoveryLock.unLock(LsiSystem.DLock);
			}

			// Reset the first flag if it is still TRUE so that future rediscoveries can occur.
			if (first)
			{
				// Load the persistent data for Diagnostic Reset Result
				LSI_DiagnosticResetResult.loadPersistentResults();
				// Load the persistent data for Configuration Verification Result
				LSI_MPTConfigVerificationResult.loadPersistentResults();
				// Persistent results are loaded once, after the first discovery attempt, whether
				// or not it succeeded.
				first = false;
			}

			// Indicate discovery is no longer in progress.
			LsiSystem.Discovering = false;

			try
			{
				// Now wait for the specified rediscovery interval
				// and start over again.
				synchronized (this)
				{
					// Object.wait takes milliseconds. A notify on this thread or an interrupt
					// starts the next pass early. A Timer of 0 waits until notified.
					wait(CimInitializer.Timer);
					if(CimInitializer.PrintDebug)
						System.out.println("I'm awake");
				}
			}
			catch (InterruptedException exc)
			{
				if(CimInitializer.PrintDebug)
				{
					System.out.println(exc + ": In rediscovery loop (wait)");
				}
			}

			// Only loop if this is not a sim. run
			if (SimInitializer.Sim == true)
				break;
		}
	}

	/**
	 * This method is used to set the CIM status to one of the three values:
	 *    0: OK
	 *    1: UNKNOWN
	 *    2: ERROR
	 * While a popUp is shown, the new status is cached instead. The cache
	 * will be applied by the error popUp whenever the popUp is dismissed.
	 * @param cimStatusValue new CIM Status value.
	 * @param onError true or false.
	 */
	public void setCIMStatus(int cimStatusValue, boolean onError)
	{
		// Dereference the older message popUp Thread.
		if (popupDismissed)
			msgThread = null;

		// While a popup is up (popupDismissed false), the value goes only to cacheLatestStatus,
		// and MessagePopUpThread applies it once the popup closes. Only UNKNOWN or ERROR with
		// onError start a popup. Values outside 0-2 change nothing.
		switch (cimStatusValue)
		{
			case 0:
				// If popup dismissed then set status else cache it
				if(popupDismissed)
				{
					cimStatus = "OK";
				}
				else
				{
					cacheLatestStatus = "OK";
				}
				break;
			case 1:
				// If popup dismissed then set status else cache it
				if(popupDismissed)
				{
					cimStatus = "UNKNOWN";
					if(onError)
					{
						// This is cleared before the popup starts, so any status set while it is
						// showing is cached.
						popupDismissed = false;
						// Only start a new popup when no popup thread
						// is referenced.
						if (msgThread == null)
						{
							msgThread = new MessagePopUpThread(cimStatusValue);
							msgThread.start();
						}
					}
				}
				else
				{
					cacheLatestStatus = "UNKNOWN";
				}
				break;
			case 2:
				// If popup dismissed then set status else cache it
				if(popupDismissed)
				{
					cimStatus = "ERROR";
					if(onError)
					{
						popupDismissed = false;
						// Only start a new popup when no popup thread
						// is referenced.
						if (msgThread == null)
						{
							msgThread = new MessagePopUpThread(cimStatusValue);
							msgThread.start();
						}
					}
				}
				else
				{
					cacheLatestStatus = "ERROR";
				}
				break;
			default:
				if(CimInitializer.PrintDebug)
					System.out.println("Error in setting CIMStatus");
		}
	}

/**
 * Set forceRediscovery flag.
 * @param newForceRediscovery new value of the flag.
 */
public void setForceRediscovery(boolean newForceRediscovery)
{
	forceRediscovery = newForceRediscovery;
}

/**
 * Set the dismissed status for the popUp.
 * @param val the value.
 */
public synchronized void setPopUpDismissed(boolean val)
{
	popupDismissed = val;
}

/**
 * Set the CIM status.
 * @param CacheStatus the value.
 */
public void setStatus(boolean CacheStatus)
{
	// The cache is copied into cimStatus only when it holds OK, UNKNOWN or ERROR (any case), and
	// is reset to "None" either way. With false, nothing changes.
	if(CacheStatus)
	{
		if(CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("OK"))
			cimStatus = cacheLatestStatus;
		else if(CimInitializer.DiscThread.getCachedStatus()
				.equalsIgnoreCase("UNKNOWN"))
			cimStatus = cacheLatestStatus;
		else if(CimInitializer.DiscThread.getCachedStatus()
				.equalsIgnoreCase("ERROR"))
			cimStatus = cacheLatestStatus;
	   	cacheLatestStatus = "None";
	}
}
}
