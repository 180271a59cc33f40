package com.jalrifen.provider.system;

import com.jalrifen.provider.misc.LsiException;

/**
 * Guards LsiSystem's shared static buffers. lockInterface never blocks: it answers 1 when it took
 * the lock and 0 when another caller holds it, and the caller waits on the lock object until
 * unlockInterface wakes it. The lock has no owner, so any thread may release it and a release of
 * a free lock does nothing.
 */
public class InterfaceLock
{
  private boolean Locked = false;

  public InterfaceLock() throws LsiException
  {
  }

  public static int lockInterface(InterfaceLock Lock)
  {
    synchronized (Lock)
    {
      if (Lock.Locked)
        return 0;
      Lock.Locked = true;
      return 1;
    }
  }

  public static void unlockInterface(InterfaceLock Lock)
  {
    synchronized (Lock)
    {
      Lock.Locked = false;
      Lock.notifyAll();
    }
  }
}
