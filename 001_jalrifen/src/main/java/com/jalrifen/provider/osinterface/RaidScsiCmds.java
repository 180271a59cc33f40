/*
 * Abstract base for SCSI commands sent to RAID targets by target ID, keeping the adapter and
 * physical disk numbers for subclasses.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class RaidScsiCmds
{
  /**
   * Starts at 0 and is only returned here; subclasses are what change it.
   */
  protected int DosFromRaidScsi = 0;
  protected int AdapterIndex;
  protected int ScsiAddress;
  protected int PhysDiskNum;

  public RaidScsiCmds(int AdapterIndex, int PhysDiskNum)
  {
    this.AdapterIndex = AdapterIndex;
    this.PhysDiskNum = PhysDiskNum;
  }

  public int getDosFromRaidScsi()
  {
    return this.DosFromRaidScsi;
  }

  public abstract void raidScsiTestUnitReady(int TargetId)
    throws LsiException;

  public abstract void raidScsiGetReadCapData(int TargetId)
    throws LsiException;

  public abstract void raidScsiGetSerialNumData(int TargetId)
    throws LsiException;
}
