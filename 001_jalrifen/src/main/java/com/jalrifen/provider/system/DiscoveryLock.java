package com.jalrifen.provider.system;

/**
 * Readers/writer lock between discovery (writer) and CIM requests (readers). readLock and
 * writeLock never block: they answer 1 when granted and 0 otherwise, and the caller waits on the
 * lock object until unLock wakes it. unLock releases the writer if one holds the lock, else one
 * reader; a release of a free lock does nothing.
 */
public class DiscoveryLock
{
  private boolean Writer = false;
  private int     Readers = 0;

  public DiscoveryLock()
  {
  }

  public static int readLock(DiscoveryLock Lock)
  {
    synchronized (Lock)
    {
      if (Lock.Writer)
        return 0;
      Lock.Readers++;
      return 1;
    }
  }

  public static int writeLock(DiscoveryLock Lock)
  {
    synchronized (Lock)
    {
      if (Lock.Writer || Lock.Readers > 0)
        return 0;
      Lock.Writer = true;
      return 1;
    }
  }

  public static void unLock(DiscoveryLock Lock)
  {
    synchronized (Lock)
    {
      if (Lock.Writer)
        Lock.Writer = false;
      else if (Lock.Readers > 0)
        Lock.Readers--;
      Lock.notifyAll();
    }
  }
}
