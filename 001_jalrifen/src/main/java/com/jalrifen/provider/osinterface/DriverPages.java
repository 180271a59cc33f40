/*
 * Abstract base for driver page requests on one adapter. It keeps the adapter index for
 * subclasses, and RealDriverPages implements the five page reads against the shared LsiSystem
 * buffers.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class DriverPages
{
  protected int AdapterIndex;

  public DriverPages(int AdapterIndex)
  {
    this.AdapterIndex = AdapterIndex;
  }

  public abstract void drvReadAdaptAndDrvInfoPage()
    throws LsiException;

  public abstract void drvReadDevInfoPage()
    throws LsiException;

  public abstract void drvEventEnablePage()
    throws LsiException;

  public abstract void drvEventQueryPage()
    throws LsiException;

  public abstract void drvGetEventsPage()
    throws LsiException;
}
