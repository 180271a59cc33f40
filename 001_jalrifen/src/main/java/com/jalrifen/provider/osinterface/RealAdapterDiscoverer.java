/*
 * Runs adapter discovery and adapter type queries against LsiSystem.Interface under the shared
 * interface lock. Each method locks and clears the buffers, makes one interface call, and unlocks
 * on both success and failure. Any LsiException is wrapped in a new one with a message prefix.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

public class RealAdapterDiscoverer
  implements AdapterDiscoverer
{
  public void discoveryAdapters()
    throws LsiException
  {
    if (CimInitializer.PrintDebug) {
      System.out.println();
      System.out.println("In discoveryAdapters");
    }

    LsiSystem.checkLockAndClearBuffers();
    try
    {
      LsiSystem.Interface.adapterDiscovery();
    } catch (LsiException e) {
      InterfaceLock.unlockInterface(LsiSystem.ILock);
      // The rethrown exception carries only the text of the original, not the original as a cause.
      throw new LsiException(new StringBuffer("discoveryAdapters: ").append(e.toString()).toString());
    }
    InterfaceLock.unlockInterface(LsiSystem.ILock);
  }

  public int getAdapterInfo(int AdapterIndex) throws LsiException {
    if (CimInitializer.PrintDebug) {
      System.out.println();
      System.out.println("In getAdapterInfo");
    }

    LsiSystem.checkLockAndClearBuffers();
    try
    {
      LsiSystem.Interface.getAdapterType(AdapterIndex);
    } catch (LsiException e) {
      InterfaceLock.unlockInterface(LsiSystem.ILock);
      throw new LsiException(new StringBuffer("discoveryAdapters: ").append(e.toString()).toString());
    }
    // The type is copied out of word 0 of the shared buffer before the lock is released.
    int adapterType = LsiSystem.DataBufFromMpi[0];
    InterfaceLock.unlockInterface(LsiSystem.ILock);
    return adapterType;
  }
}
