/*
 * Abstract backend for reading MPI configuration pages from one adapter, implemented by
 * SimMpiPages and RealMpiPages. Callers such as LsiScsiDevicePort choose one and then decode the
 * resulting buffer themselves. Each read takes a page number and, where relevant, a page address
 * plus the adapter or target object it concerns.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

public abstract class MpiPages
{
  /**
   * Starts at 0 and nothing here changes it, so subclasses are what set the value getDosFromMpi
   * returns.
   */
  protected int DosFromMpi = 0;
  protected int AdapterIndex;

  /**
   * Package-private, so only classes in this package can extend MpiPages.
   */
  MpiPages(int AdapterIndex)
  {
    this.AdapterIndex = AdapterIndex;
  }

  public int getDosFromMpi()
  {
    return this.DosFromMpi;
  }

  public abstract void mpiReadIocFactsPage()
    throws LsiException;

  public abstract void mpiReadIocPage(int PageNumber, LsiAdapter Adapter)
    throws LsiException;

  public abstract void mpiReadIoUnitPage(int PageNumber, LsiAdapter Adapter)
    throws LsiException;

  public abstract void mpiReadPortFactsPage(int PortNumber)
    throws LsiException;

  public abstract void mpiReadFcPortPage(int PageNumber, int PageAddress, LsiRealFCAdapter Adapter)
    throws LsiException;

  public abstract void mpiReadScsiPortPage(int PageNumber, int PageAddress, LsiSCSIAdapter Adapter)
    throws LsiException;

  public abstract void mpiReadScsiDevicePage(int PageNumber, int PageAddress, LsiTarget Target)
    throws LsiException;

  public abstract void mpiReadFcDevicePage(int PageNumber, int PageAddress, LsiTarget Target)
    throws LsiException;

  public abstract void mpiReadPhysDiskPage(int PageNumber, int PageAddress)
    throws LsiException;

  public abstract void mpiReadRaidVolumePage(int PageNumber, int PageAddress)
    throws LsiException;

  /**
   * Lets one instance be pointed at another adapter instead of constructing a new backend.
   */
  public void setAdapterIndex(int AdapterIndex)
  {
    this.AdapterIndex = AdapterIndex;
  }
}
