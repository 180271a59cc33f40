package com.jalrifen.provider.system;

public class LsiIntegratedRaid
{

	/**
	 * RAID Type
	 */
	private int RaidType;

	/**
	 * Volume Bus Id
	 */
	private int VolBusId;

	/**
	 * Volume Target Id
	 */
	private int VolTargetId;

	/**
	 * It creates a LsiIntegratedRaid object and intializes the attributes with the
	 * passed arguments.
	 * @param RaidType,VolBusId,VolTargetId
	 */
	public LsiIntegratedRaid(int RaidType, int VolTargetId, int VolBusId)
	{
		// The arguments come in the order type, target, bus, which differs from the field order.
		this.RaidType=RaidType;
		this.VolBusId=VolBusId;
		this.VolTargetId=VolTargetId;
	}

	/**
	 * It returns an integer. This integer value defines the Raid Type.
	 * @return RAID Type
	 */
	public int getRaidType()
	{
		return RaidType;
	}

	/**
	 * It returns an integer. This integer value defines the Volume Bus Id.
	 * @return Volume Bus Id
	 */
	public int getVolBusId()
	{
		return VolBusId;
	}

	/**
	 * It returns an integer. This integer value defines the SCSI Id of the volume.
	 * @return SCSI Address
	 */
	public int getVolScsiId()
	{
		// The bus goes in bits 8 and up, the target in the low byte. Bus 1, target 5 gives 0x105
		// (261). A target above 255 would overlap the bus bits.
		int scsiAddr = VolBusId << 8;
		scsiAddr |= VolTargetId;
		return scsiAddr;
	}

	/**
	 * It returns an integer. This integer value defines the Volume Target Id.
	 * @return Target Id
	 */
	public int getVolTargetId()
	{
		return VolTargetId;
	}

}
