package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimgui.CommandLineParameters;

import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.CIMException;

/** This class is the "controller" for the threads that access the
 *  systems' cimom. For each LSI system added, this class keeps its
 *  thread data and schedules the tasks that run for it.
 *
 *  The timed rescan tasks are used to rescan the system periodically.
 *
 **/
public class LSIThreadManager
{
  /**
   * Task kinds passed to LSIHashData.hasPriority.
   */
  public final static int DISCOVERY = 0;
  public final static int TIMED_STATUS = 1;
  public final static int REDISCOVERY = 2;
  public final static int REFRESH = 3;
  public final static int DISCONNECT = 4;
  public final static int IMRESYNC = 5;
  public final static int AUTODISCOVERY = 6;

  /** Systems hashtable contains the systems added
    * with associated threads and timers.  The key is the
    * IP address of the system.
    *
    */
  private static HashMap systemThreadData = new HashMap();  // used for thread management of LSI Systems
  /**
   * A daemon timer does not keep the JVM alive.
   */
  private static LSITimer timerThread = new LSITimer(true);  // used for starting/stopping timer to rescan LSI Systems. set true if daemon
  private static LSIThreadManager instance;
  public static LSIThreadManager getInstance ()
  {
    // Created on first call. The table and the timer are static, so every instance shares them.
    if (instance == null) { instance = new LSIThreadManager();}
    return instance;
  }

  private LSIThreadManager ()
  {

  }

/**
 * Returns the thread data of the system with the given IP address.
 *
 * @param ip IP address of the system
 *
 * @return the system's hash data, or null if not present
 */  public static synchronized LSIHashData getSystemData(String ip)
  {
    // Returns null when no system with this IP address has been added.
    return (LSIHashData) systemThreadData.get(ip);
  }


/**
 * Passes a status change on to the system with the given IP address.
 *
 * @param change whether the status changed
 * @param ip IP address of the system
 */  public static void statusChanged(boolean change,String ip)
  {
     LSIHashData aHashData = getSystemData(ip);
    aHashData.statusChanged(change);
  }

          /**
           * Starts a discovery thread for the system if it is valid, not
           * connected and its data is accurate.
           *
           * @param ip IP address of the system
           *
           * @return the system's hash data
           */
          public static LSIHashData doDiscovery(String ip)
  {
    LSIThreadDiscovery discoveryThread;
    LSIHashData aHashData = getSystemData(ip);

    // Discovery starts only for a system added through checkValidHashData and not yet connected.
    if ( (aHashData == null) ||
            (!aHashData.getDatabaseValid())
            || aHashData.getConnected() ||
            !aHashData.getLSISystem().isDataAccurate())
    {
      // Nothing to start
    }
    else {
      discoveryThread = new LSIThreadDiscovery(aHashData);

      Thread t1 = new Thread(discoveryThread);
      // Daemon, so a running discovery does not keep the JVM alive.
      t1.setDaemon(true);
      t1.start();
    }
    return aHashData;
  }


  /**
   * Sets the rescan time of a system and reschedules all rescan tasks.
   *
   * @param time rescan period
   * @param ip IP address of the system
   */
  public void setSystemRefreshTime(int time,String ip)
  {
    /* Need to cancel the current timer, and pick up all the threads (not just
     threads essential to the current change) and reschedule them. */
    synchronized (LSIThreadManager.class)
    {
    timerThread.cancel();
    LSIHashData hashData = (LSIHashData) systemThreadData.get(ip);
    hashData.setRescanTime(time);
    timerThread = new LSITimer(true);

    Iterator hashIt = systemThreadData.values().iterator();

    while (hashIt.hasNext())
    {
      LSIHashData thisData = (LSIHashData) hashIt.next();
      // Each rescan here starts at once (delay 0) with its own period, unlike addHashData, which
      // delays the first run by 60000 ms.
      LSITimedRescan thisTimerTask = new LSITimedRescan(thisData.getIPAddress());
      thisData.addRescanTask(thisTimerTask);
      timerThread.schedule(thisTimerTask,0,thisData.getRescanTime());
    }
    }
  }

  /**
   * Removes the system with the given IP address.
   *
   * @param ip IP address of the system
   */
  public static synchronized void removeSystem(String ip)
  {
    systemThreadData.remove(ip);
  }


  /**
   * Interrupts and cancels the system's tasks, waits for them to stop
   * and removes the system.
   *
   * @param ip IP address of the system
   */
  public static void doDisconnect(String ip)
  {
    LSIHashData aHashData = getSystemData(ip);

    // A call made while a disconnect is pending or running does nothing.
    if ( (aHashData.getDisconnect() != LSIHashData.THREAD_PENDING)
            && (aHashData.getDisconnect() != LSIHashData.THREAD_RUNNING))
    {
      aHashData.setDisconnect(LSIHashData.THREAD_RUNNING);
      // The interrupt flags are set before waiting, so the running threads leave their loops and
      // reach NOT_RUNNING or COMPLETE.
      aHashData.setDiscoveryInterrupt(true);
      aHashData.setRescanInterrupt(true);
      aHashData.setIMResyncInterrupt(true);
      aHashData.setAutoDiscoveryInterrupt (true);
      // cancel scheduled task.

      aHashData.getRescanTask().cancel();

      // An auto-discovery task exists only after doAutoDiscovery has scheduled one.
      if (aHashData.getAutoDiscTask () != null)
      {
        aHashData.getAutoDiscTask().cancel();
      }

      // Polls every 100 ms with no timeout and blocks the caller until all four kinds have
      // stopped.
      while (  ( (aHashData.getDiscovery() != LSIHashData.THREAD_NOT_RUNNING)
              && (aHashData.getDiscovery() != LSIHashData.THREAD_COMPLETE))
              || ( (aHashData.getTimedRescan() != LSIHashData.THREAD_NOT_RUNNING)
                   && (aHashData.getTimedRescan() != LSIHashData.THREAD_COMPLETE))
              || ( (aHashData.getIMResync() != LSIHashData.THREAD_NOT_RUNNING)
                   && (aHashData.getIMResync() != LSIHashData.THREAD_COMPLETE))
              || ((aHashData.getAutoDiscovery () != LSIHashData.THREAD_NOT_RUNNING)
              && (aHashData.getAutoDiscovery () != LSIHashData.THREAD_COMPLETE)))
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          // Do nothing
        }
      }

      // The entry is removed only after its threads have stopped, so they never find their hash
      // data missing mid-run.
      removeSystem(ip);
    }
  }  // doDisconnect method


  /**
   * Disconnects the system, adds it again and starts discovery.
   *
   * @param ip IP address of the system
   */
  public static void doRefresh(String ip)
  {
    /* First disconnect the device */
    LSIHashData aHashData = getSystemData(ip);
    // The hash data was fetched first because doDisconnect removes the entry, after which
    // getSystemData returns null.
    doDisconnect(ip);

    /* Now mimick the steps that would be done when an add is performed */
    try
    {
      // A CIMException is dropped. The system is then not re-added, and doDiscovery finds no entry
      // and does nothing.
      checkValidHashData(aHashData.getHostName(),ip,LSIUtil.getNameSpace(),CommandLineParameters.getRefreshTime());
    }
    catch (CIMException e)
    {
    }
    doDiscovery(ip);
  }  // doRefresh

  /**
 * Interrupts the system's tasks without disconnecting it, adds it again
 * and starts discovery.
 *
 * @param ip IP address of the system
 */
public static void doRediscRefresh(String ip)
  {
    /* First disconnect the device but not disconnecting timed rescan */
    LSIHashData aHashData = getSystemData(ip);
    // Auto-discovery and the disconnect state are left untouched here, unlike doDisconnect.
    aHashData.setDiscoveryInterrupt(true);
    aHashData.setRescanInterrupt(true);
    aHashData.setIMResyncInterrupt(true);

    // Polls every 500 ms. A timed rescan calling this must first set its own status to
    // NOT_RUNNING, or this loop waits on itself.
    while (  ( (aHashData.getDiscovery() != LSIHashData.THREAD_NOT_RUNNING)
              && (aHashData.getDiscovery() != LSIHashData.THREAD_COMPLETE))
              || ( (aHashData.getTimedRescan() != LSIHashData.THREAD_NOT_RUNNING)
                   && (aHashData.getTimedRescan() != LSIHashData.THREAD_COMPLETE))
              || ( (aHashData.getIMResync() != LSIHashData.THREAD_NOT_RUNNING)
                   && (aHashData.getIMResync() != LSIHashData.THREAD_COMPLETE)))
    {
      try
      {
        Thread.sleep(500);
      }
      catch (InterruptedException e)
      {
        // Do nothing
      }
    }


    // cancel scheduled task.
    aHashData.getRescanTask().cancel();

    // After removal the duplicate check fails, so checkValidHashData builds fresh hash data for
    // the same IP.
    removeSystem(ip);

    /* Now mimick the steps that would be done when an add is performed */
    try
    {
      checkValidHashData(aHashData.getHostName(),ip,LSIUtil.getNameSpace(),CommandLineParameters.getRefreshTime());
    }
    catch (CIMException e)
    {
    }
    doDiscovery(ip);
  }  // doRediscRefresh

  /**
   * Checks whether a system with the given IP address is already present.
   *
   * @param ip IP address of the system
   *
   * @return true if the system is already present
   */
  public static synchronized boolean checkDuplicateHashData(String ip)
  {
    boolean retCase = false;

    if (systemThreadData.containsKey(ip))
    {
      return true;
    }
    else
    {
      return retCase;
    }
  }
  public static void doAutoDiscovery (String ip) {
    LSIHashData aHashData = getSystemData (ip);

    if (aHashData == null || !aHashData.getDatabaseValid())
    {
      // Do nothing
    }
    else
    {
      // A one-shot run after 1000 ms. It is recorded in the hash data so doDisconnect can cancel
      // it.
      LSIAutoDiscovery thisTimerTask = new LSIAutoDiscovery (aHashData.getIPAddress ());
      aHashData.addAutoDiscTask(thisTimerTask);
      timerThread.schedule (thisTimerTask,1000);
    }
  }
  /** addHashData method adds an entry to the systemThreadData Hashtable
   *
   */
  public static synchronized void addHashData(LSIHashData aHashData,int time)
  {
    // Add the new system's thread data to the hash table

    if (!systemThreadData.containsKey(aHashData.getIPAddress()))
    {
      // Only the first add of an IP schedules a rescan. It is recorded so doDisconnect can cancel
      // it.
      LSITimedRescan thisTimerTask = new LSITimedRescan(aHashData.getIPAddress());
      /* Add the assoicated rescan task to the hash table */
      aHashData.addRescanTask(thisTimerTask);

      // the first rescan is delayed by 60000L
      timerThread.schedule(thisTimerTask, 60000L, time);
      systemThreadData.put(aHashData.getIPAddress(),aHashData);
    }
  }


  /** checkValidHashData creates the hash data of a new system, obtains
   *  the system info and adds the system, unless it is already present.
   *
   * @param hostName host name of the system
   * @param ip IP address of the system
   * @param nameSpace CIM name space
   * @param time rescan period
   *
   * @return true if the system was already present
   *
   * @throws CIMException if the system info cannot be obtained
   */
  public static synchronized boolean checkValidHashData (String hostName,String ip,String nameSpace,int time) throws CIMException
  {
    boolean retCase = false;

    // A duplicate returns true without contacting the system.
    if (checkDuplicateHashData (ip))
    {
      return true;
    }
    LSISystem aLSISystem = new LSISystem(ip);
    LSIHashData aHashData = new LSIHashData (aLSISystem);
    aHashData.setHostName(hostName);
    aHashData.setIPAddress(ip);
    aHashData.setNamePath(nameSpace);

    try
    {
      // On CIMException the system is neither added nor scheduled.
      aHashData.getLSISystem().getSystemInfo(aHashData);
    }
    catch (CIMException ce)
    {
      throw ce;
    }
    addHashData(aHashData,time);
    // Set only after a successful add. doDiscovery and doAutoDiscovery refuse entries without it.
    aHashData.setDatabaseValid(true);

    return retCase;
  }
}
// LSIThreadManager
