/*
 * Requests driver pages for one adapter through LsiSystem.Interface. Each method sets the
 * interface properties for the adapter with the value 7, writes a page code into
 * LsiSystem.CommandBuf[0], and calls fillBuffers, so the reply lands in the shared LsiSystem
 * buffers. Failures are rethrown with the method name as a prefix. Unlike the port and discoverer
 * classes, these methods do not lock or unlock the interface themselves.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

public class RealDriverPages extends DriverPages
{
  /**
   * Set from word 6 of the reply to the adapter and driver info page.
   */
  private int NumOfDevices;

  public RealDriverPages(int AdapterIndex)
  {
    super(AdapterIndex);
  }

  public void drvReadAdaptAndDrvInfoPage()
    throws LsiException
  {
    int PageCode = 1;

    // Every page here sets properties first, then the command words, then calls fillBuffers.
    LsiSystem.Interface.setProperties(this.AdapterIndex, 7);

    LsiSystem.CommandBuf[0] = PageCode;
    try
    {
      LsiSystem.Interface.fillBuffers();
    } catch (LsiException e) {
      throw new LsiException(new StringBuffer("drvReadAdaptAndDrvInfoPage: ").append(e.toString()).toString());
    }

    this.NumOfDevices = LsiSystem.DataBufFromMpi[6];
  }

  public void drvReadDevInfoPage() throws LsiException
  {
    int PageCode = 2;

    LsiSystem.Interface.setProperties(this.AdapterIndex, 7);

    LsiSystem.CommandBuf[0] = PageCode;
    try
    {
      LsiSystem.Interface.fillBuffers();
    } catch (LsiException e) {
      throw new LsiException(new StringBuffer("drvReadDevInfoPage: ").append(e.toString()).toString());
    }
  }

  public void drvEventEnablePage() throws LsiException
  {
    int PageCode = 11;

    LsiSystem.Interface.setProperties(this.AdapterIndex, 7);

    LsiSystem.CommandBuf[0] = PageCode;

    // The only page here that fills command words past the page code, with 0 and 2048.
    LsiSystem.CommandBuf[1] = 0;
    LsiSystem.CommandBuf[2] = 2048;
    try
    {
      LsiSystem.Interface.fillBuffers();
    } catch (LsiException e) {
      throw new LsiException(new StringBuffer("drvEventEnablePage: ").append(e.toString()).toString());
    }
  }

  public void drvEventQueryPage() throws LsiException
  {
    int PageCode = 10;

    LsiSystem.Interface.setProperties(this.AdapterIndex, 7);

    LsiSystem.CommandBuf[0] = PageCode;
    try
    {
      LsiSystem.Interface.fillBuffers();
    } catch (LsiException e) {
      throw new LsiException(new StringBuffer("drvEventQueryPage: ").append(e.toString()).toString());
    }
  }

  public void drvGetEventsPage() throws LsiException
  {
    int PageCode = 12;

    LsiSystem.Interface.setProperties(this.AdapterIndex, 7);

    LsiSystem.CommandBuf[0] = PageCode;
    try
    {
      LsiSystem.Interface.fillBuffers();
    } catch (LsiException e) {
      throw new LsiException(new StringBuffer("drvGetEventsPage: ").append(e.toString()).toString());
    }
  }
}
