/*
 * Holds one decoded event entry, built once by the event loop from four words of the driver buffer
 * and then only read through its getters. Ordering, equality and hashing all use EventContext
 * alone, so a sort by compareTo puts events in context order and the last one carries the highest
 * context. The constants are the codes the event handler matches: reason codes against ReasonCode,
 * and severities and log ids passed to the event writer.
 */
package com.jalrifen.provider.discovery;

public class MpiEvent implements Comparable
{

	/**
	 * Reason codes compared with getReasonCode() in the handler's switch. Any code without a case
	 * there is ignored.
	 */
	public static final int MPI_EVENT_RAID_RC_VOLUME_CREATED            = 0x00;
	public static final int MPI_EVENT_RAID_RC_VOLUME_DELETED            = 0x01;
	public static final int MPI_EVENT_RAID_RC_VOLUME_SETTINGS_CHANGED   = 0x02;
	public static final int MPI_EVENT_RAID_RC_VOLUME_STATUS_CHANGED     = 0x03;
	public static final int MPI_EVENT_RAID_RC_VOLUME_PHYSDISK_CHANGED   = 0x04;
	public static final int MPI_EVENT_RAID_RC_PHYSDISK_CREATED          = 0x05;
	public static final int MPI_EVENT_RAID_RC_PHYSDISK_DELETED          = 0x06;
	public static final int MPI_EVENT_RAID_RC_PHYSDISK_SETTINGS_CHANGED = 0x07;
	public static final int MPI_EVENT_RAID_RC_PHYSDISK_STATUS_CHANGED   = 0x08;
	public static final int MPI_EVENT_RAID_RC_DOMAIN_VAL_NEEDED         = 0x09;
	public static final int MPI_EVENT_RAID_RC_SMART_DATA                = 0x0A;
	public static final int MPI_EVENT_RAID_RC_REPLACE_ACTION_STARTED    = 0x0B;

	/**
	 * Severity passed as the first argument of writeEvent.
	 */
	public static final int SEVERITY_SUCC = 0x00;
	public static final int SEVERITY_INFO = 0x01;
	public static final int SEVERITY_WARN = 0x02;
	public static final int SEVERITY_ERR  = 0x03;

	/**
	 * Message ids passed to writeEvent, followed by the number of string arguments that message
	 * takes.
	 */
	public static final int LOG_DEVICE_ERROR				= 6;
	public static final int LOG_RAID_VOL_FOUND            	= 21;
	public static final int LOG_RAID_RESYNCH_STARTED      	= 22;
	public static final int LOG_RAID_RESYNC_COMPLETED	  	= 23;
	public static final int LOG_RAID_SMART_EN             	= 24;
	public static final int LOG_RAID_CACHE_EN             	= 25;
	public static final int LOG_RAID_VOL_DISABLED	      	= 26;
	public static final int LOG_RAID_VOL_REDUCED          	= 27;
	public static final int LOG_RAID_SMART_ERROR          	= 28;

	/**
	 * Event and EventContext are whole buffer words. Each of the others was masked and shifted
	 * from a single byte, so it falls in 0 to 255.
	 */
	int Event,
		EventContext,
		VolumeID,
		VolumeBus,
		ReasonCode,
		PhysDiskNum,
		ASC,
		ASCQ;


	public MpiEvent(int Event, int EventContext, int VolumeID, int VolumeBus,
			int ReasonCode, int PhysDiskNum, int ASC, int ASCQ)
	{
		this.Event 						= Event;
		this.EventContext 				= EventContext;
		this.VolumeID                   = VolumeID;
		this.VolumeBus                  = VolumeBus;
		this.ReasonCode                 = ReasonCode;
		this.PhysDiskNum                = PhysDiskNum;
		this.ASC                        = ASC;
		this.ASCQ                       = ASCQ;
	}


	/*=============================================================================
     Utility Methods
	  =============================================================================*/

	public int getASC()
	{
		return this.ASC;
	}


	public int getASCQ()
	{
		return this.ASCQ;
	}


	public int getEvent()
	{
		return this.Event;
	}


	public int getEventContext()
	{
		return this.EventContext;
	}


	public int getPhysDiskNum()
	{
		return this.PhysDiskNum;
	}


	public int getReasonCode()
	{
		return this.ReasonCode;
	}


	public int getVolumeBus()
	{
		return this.VolumeBus;
	}


	public int getVolumeID()
	{
		return this.VolumeID;
	}


	public int compareTo(Object that)
	{
		MpiEvent eve = (MpiEvent)that;
		// Events with the same context compare equal, even when every other field differs.
		if (this.equals(eve)) return 0;

		// For example, contexts 5 and 9 give -1. Equal contexts were handled above, so reaching
		// else means this context is larger.
		if (this.EventContext < eve.EventContext)
			return -1;
		else
			return 1;
	}


	public boolean equals(Object that)
	{
		MpiEvent eve = (MpiEvent)that;
		// Only the context is compared. This matches compareTo returning 0.
		if (this.EventContext == eve.EventContext)
			return true;
		else
			return false;
	}


	public int hashCode()
	{
		// Returns the context, so events that are equal share a hash code.
		return this.EventContext;
	}

}
