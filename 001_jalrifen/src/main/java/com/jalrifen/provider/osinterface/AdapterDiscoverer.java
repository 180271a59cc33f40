package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

/**
 * Finds the adapters, from the driver (RealAdapterDiscoverer) or from the page file
 * (SimAdapterDiscoverer).
 */
public interface AdapterDiscoverer
{
  public void discoveryAdapters()
    throws LsiException;

  /**
   * Returns the type of the adapter at AdapterIndex (0 SCSI, 1 Fibre Channel). Past the last
   * adapter it throws LsiException "MPIStatus - No Adapters".
   */
  public int getAdapterInfo(int AdapterIndex)
    throws LsiException;
}
