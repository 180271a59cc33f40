package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Data read once from the native library before discovery (real mode only).
 */
public class DiscoveryData
{
  /**
   * Version text of the native library, set by initDiscoveryData.
   */
  public static String DllVersionStr;

  /**
   * Byte offset of the MPI page in a RAID request message, set by initDiscoveryData from the first
   * word of the native library's miscellaneous data.
   */
  public static int    MpiPageOffset;

  public DiscoveryData()
  {
  }

  /**
   * Asks the native library for its miscellaneous data and version, holding the interface lock.
   */
  public void initDiscoveryData()
  {
    LsiSystem.checkLockAndClearBuffers();
    LsiSystem.Interface.discoveryData();
    MpiPageOffset = LsiSystem.DataBufFromMpi[0];
    DllVersionStr = LsiSystem.Interface.getDllVersionStr();
    InterfaceLock.unlockInterface(LsiSystem.ILock);
  }
}
