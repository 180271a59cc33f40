/*
 * Abstract base for RAID volume request messages, holding the adapter index and physical disk
 * number for subclasses that implement volumeRequestMessage.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class RaidRequestMessage
{
  protected int AdapterIndex;
  protected int PhysDiskNum;

  public abstract void volumeRequestMessage(int Action, int VolumeId, int ActionData)
    throws LsiException;

  public RaidRequestMessage(int AdapterIndex, int PhysDiskNum)
  {
    this.AdapterIndex = AdapterIndex;
    this.PhysDiskNum = PhysDiskNum;
  }
}
