package com.jalrifen.cimthreads;

import java.util.List;
import java.util.Vector;

/** This is the discovery coordinator of one LSI-System. It creates the five
 *  caches (device, software, FC, SCSI, RAID), registers them in the hash data
 *  and runs each on its own thread. The caches share its outstanding-threads
 *  lock and its lists of exceptions and error messages.
 *
 */
public class LSICache extends LSISystemThread
{
  // monitor of the discovery thread count of the hash data
  private Object threadsOutstandingLock = new Object();

  // filled by several cache threads at once, so synchronized lists
  private Vector exceptionList = new Vector();
  private Vector errorMessageList = new Vector();

  private Runnable[] caches;

  /** Creates the five caches of the system and registers them in its hash
    * data, where the cimdata objects find them.
    *
    */
  public LSICache(LSIHashData aHashData)
  {
    this.aHashData = aHashData;

    LSIDeviceCache deviceCache = new LSIDeviceCache(aHashData, this);
    LSISoftwareCache softwareCache = new LSISoftwareCache(aHashData, this);
    LSIFCCache fcCache = new LSIFCCache(aHashData, this);
    LSISCSICache scsiCache = new LSISCSICache(aHashData, this);
    LSIRaidCache raidCache = new LSIRaidCache(aHashData, this);

    aHashData.setDeviceCache(deviceCache);
    aHashData.setSoftwareCache(softwareCache);
    aHashData.setFCCache(fcCache);
    aHashData.setSCSICache(scsiCache);
    aHashData.setRaidCache(raidCache);

    caches = new Runnable[] {deviceCache, softwareCache, fcCache, scsiCache, raidCache};
  }  // LSICache

  /** Starts the caches. This coordinator counts as an outstanding discovery
    * thread before start returns, so the discovery thread waits even for
    * cache threads that have not registered yet; it drops out when all five
    * have ended.
    *
    */
  public void start()
  {
    synchronized (threadsOutstandingLock)
    {
      aHashData.incrementDiscoveryThreadCount();
      threadsOutstandingLock.notifyAll();
    }
    Thread t1 = new Thread(this);
    t1.setDaemon(true);
    t1.start();
  }  // start

  /** Runs each cache on its own thread and waits for all of them.
    *
    */
  public void run()
  {
    Thread[] threads = new Thread[caches.length];
    for (int i = 0; i < caches.length; i++)
    {
      threads[i] = new Thread(caches[i]);
      threads[i].setDaemon(true);
      threads[i].start();
    }
    for (int i = 0; i < threads.length; i++)
    {
      try
      {
        threads[i].join();
      }
      catch (InterruptedException e)
      {
        // Do nothing
      }
    }
    synchronized (threadsOutstandingLock)
    {
      aHashData.decrementDiscoveryThreadCount();
      threadsOutstandingLock.notifyAll();
    }
  }  // run method

  public Object getThreadsOutstandingLock()
  {
    return threadsOutstandingLock;
  }

  public List getExceptionList()
  {
    return exceptionList;
  }

  public List getErrorMessageList()
  {
    return errorMessageList;
  }

  /** True once any cache thread has recorded an exception; the others then
    * stop at their next check.
    *
    */
  public boolean hasCaughtExceptions()
  {
    return !exceptionList.isEmpty();
  }
}
// LSICache
