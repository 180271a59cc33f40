package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

/**
 * Defines SCSI commands that will be implemented by the operating system layer.
 */
public abstract class ScsiCmds {

	/** Adapter number. */
	protected int AdapterIndex;

	/** Address of the scsi device. */
	protected int ScsiAddress;

	/**
	 * This class never assigns this field, so it reads 0 unless a subclass sets it.
	 */
	protected int DosFromScsi;

	/**
	 * Constuctor will set the adapter index and scsi address variables.
	 */
	public ScsiCmds ( int AdapterIndex, int ScsiAddress ) {
		this.AdapterIndex = AdapterIndex;
		this.ScsiAddress = ScsiAddress;
	}

	public int getDosFromScsi () {
		return DosFromScsi;
	}

	public abstract void scsiGetConfigurationData ( boolean Simulation )
		throws LsiException;

	public abstract void scsiGetInquiryData ( boolean Simulation )
		throws LsiException;

	/**
	 * The scsiAddress argument is separate from the ScsiAddress field set in the constructor.
	 */
	public abstract void scsiSendDiagnostic ( boolean Simulation ,int scsiAddress ,int[] parameterList ,int ListLength ,int UnitRevLevel)
		throws LsiException;

	public abstract void scsiGetReadCapData ( boolean Simulation )
		throws LsiException;

	public abstract void scsiGetSerialNumData ( boolean Simulation )
		throws LsiException;

	public abstract void scsiGetSmartModeData ( boolean Simulation )
		throws LsiException;

	public abstract void scsiReadBuffer ( boolean Simulation, int Offset )
		throws LsiException;

	public abstract void scsiReceiveDiagnosticResults (
		boolean Simulation,
		int ListLength ) throws LsiException;

	public abstract void scsiRequestSense ( boolean Simulation )
		throws LsiException;

	public abstract void scsiSetSmartModeData ( boolean Simulation, int[] AENBit )
		throws LsiException;

	public abstract void scsiTestUnitReady ( boolean Simulation )
		throws LsiException;

	/**
	 * Allow another adapter index to be used.
	 */
	public void setAdapterIndex ( int AdapterIndex ) {

		// Only the adapter changes; ScsiAddress keeps the value from the constructor.
		this.AdapterIndex = AdapterIndex;
	}
}
