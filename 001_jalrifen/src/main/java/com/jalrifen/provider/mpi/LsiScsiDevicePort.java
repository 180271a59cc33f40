/*
 * Reads SCSI device page 0 for one port through an MpiPages backend and caches the negotiated
 * transfer settings it reports. The constructor picks a simulated or real backend.
 * parseScsiDevice0 then locks the shared interface, has the backend fill LsiSystem.DataBufFromMpi,
 * decodes words 1 and 2 into the fields, and unlocks. The getters only return what the last
 * parseScsiDevice0 call stored, so they hold defaults (0 or false) until it has run.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

public class LsiScsiDevicePort extends LsiMpiPort
{
  private MpiPages mp;
  private int PageAddress;
  private int Width;
  private int NegSyncTransPerCode;
  private boolean AIPEnabled;
  private boolean PTEnabled;
  private boolean QASEnabled;
  private boolean DTEnabled;
  private boolean IUEnabled;
  private boolean NegOccurred;

  public LsiScsiDevicePort(int AdapterIndex, short PortType, int PageAddress)
  {
    super(AdapterIndex, PortType);
    this.PageAddress = PageAddress;
    // The backend is fixed here from SimInitializer.Sim; changing that flag later does not affect
    // an existing port.
    if (SimInitializer.Sim)
      this.mp = new SimMpiPages(AdapterIndex);
    else
      this.mp = new RealMpiPages(AdapterIndex);
  }

  public int getWidth()
  {
    return this.Width;
  }

  public boolean hasNegOccurred() {
    return this.NegOccurred;
  }

  public boolean isAIPEnabled() {
    return this.AIPEnabled;
  }

  public boolean isDTEnabled() {
    return this.DTEnabled;
  }

  public boolean isIUEnabled() {
    return this.IUEnabled;
  }

  public boolean isPTEnabled() {
    return this.PTEnabled;
  }

  public boolean isQASEnabled() {
    return this.QASEnabled;
  }

  public int getNegSyncTransPerCode()
  {
    return this.NegSyncTransPerCode;
  }

  public void parseScsiDevice0(LsiTarget Target) throws LsiException
  {
    int PageNumber = 0;
    LsiSystem.checkLockAndClearBuffers();
    try
    {
      this.mp.mpiReadScsiDevicePage(PageNumber, this.PageAddress, Target);
    } catch (LsiException e) {
      InterfaceLock.unlockInterface(LsiSystem.ILock);
      throw e;
    }

    if (CimInitializer.PrintDebug) {
      System.out.println();
      System.out.println("parseScsiDevice0");
    }

    // Negotiated parameters word: one flag or field per bit group
    int NegParams = LsiSystem.DataBufFromMpi[1];
    // Example: 0xA0001205 gives AIP true and Width 1, since only bit 29 is kept, so Width is 0 or
    // 1. It gives sync code 0x12 and, from low bits 0101, PT false, QAS true, DT false and IU
    // true.
    this.AIPEnabled = ((NegParams & 0x80000000) != 0);
    this.Width = ((NegParams & 0x20000000) >> 29);
    this.NegSyncTransPerCode = ((NegParams & 0xFF00) >> 8);
    this.PTEnabled = (((NegParams & 0x8) >> 3) == 1);
    this.QASEnabled = (((NegParams & 0x4) >> 2) == 1);
    this.DTEnabled = (((NegParams & 0x2) >> 1) == 1);
    this.IUEnabled = ((NegParams & 0x1) == 1);

    int Info = LsiSystem.DataBufFromMpi[2];

    if (CimInitializer.PrintDebug) {
      System.out.println(new StringBuffer("PageAddress - ").append(Integer.toHexString(this.PageAddress)).toString());
      System.out.println(new StringBuffer("Device Page 0 - Negotiated Params: ").append(Integer.toHexString(NegParams)).toString());
      System.out.println(new StringBuffer("Device Page 0 - Information: ").append(Integer.toHexString(Info)).toString());
    }

    // NegOccurred is just bit 0 of word 2.
    this.NegOccurred = ((Info & 0x1) == 1);

    // This is reached only after both words are decoded, so the shared buffer is read while the
    // lock is still held.
    InterfaceLock.unlockInterface(LsiSystem.ILock);
  }
}
