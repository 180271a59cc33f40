/*
 * Represents one SCSI or Fibre Channel target behind an adapter and fills in its properties by
 * issuing SCSI commands and MPI configuration or RAID requests, then decoding the replies. Each
 * command method calls LsiSystem.checkLockAndClearBuffers before the command and
 * InterfaceLock.unlockInterface on each exit path. It reads the reply from the shared
 * LsiSystem.DataBufFromMpi or ReplyBuf arrays before releasing. getTargetInfo drives discovery in
 * a fixed order: inquiry, two unit-ready checks, serial number and identity, then per-device-type
 * parsing of capacity, SMART, RAID volume, profile or SAF-TE enclosure pages. The enclosure status
 * page is kept as a raw dword buffer so that controlEnclosureElements can send it back later.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiMpiPort;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RaidRequestMessage;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.RealRaidRequestMessage;
import com.jalrifen.provider.osinterface.RealScsiCmds;
import com.jalrifen.provider.osinterface.ScsiCmds;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.osinterface.SimScsiCmds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class LsiTarget {

	/**
	 * sc and mp are chosen in the constructor: simulated command and page objects when
	 * SimInitializer.Sim is set, real ones otherwise. Every SCSI command and RAID volume page read
	 * goes through them.
	 */
	protected ScsiCmds sc;
	protected MpiPages mp;
	protected int AdapterIndex;
	/**
	 * ScsiAddress packs the target ID in bits 0 to 7, the bus in bits 8 to 15 and the LUN in bits
	 * 16 to 23, as decoded by getTargetId, getBusId and getTargetLun.
	 */
	protected int ScsiAddress;
	protected int InitType;
	protected LsiMpiPort DevicePort;
	protected int DeviceType;
	/**
	 * Wwid is the identity used by equals and hashCode. It is built as serial number, hex
	 * ScsiAddress and adapter index, e.g. serial ABC at address 0x10203 on adapter 0 gives
	 * "ABC-10203 : 0".
	 */
	protected String Wwid;
	protected int Access;
	protected int NumberOfBlocks;
	protected int BlockLen;
	protected int ScsiVersion;
	protected int InitiatorId;
	protected String ControllerId;
	protected String VendorId;
	protected String ProductId;
	protected String ScsiStatus;
	protected String SerialNum;
	protected String Revision;
	protected String MseSmartStatus;
	protected boolean Removable;
	protected boolean SmartCapable;
	protected boolean SmartEnabled;
	protected boolean MediaPresent;
	protected boolean ImeVirtualDrive = false;
	protected boolean ImVirtualDrive = false;
	protected boolean ISVirtualDrive = false;
	protected boolean IrVirtualDrive = false;
	protected boolean ImePhysicalDrive = false;
	protected boolean ImPhysicalDrive = false;
	protected boolean ISPhysicalDrive = false;
	protected boolean IrPhysicalDrive = false;
	protected boolean QueTaged;
	/**
	 * FormatsSupported receives one Short for each recordable or DVD profile found by
	 * parseGetConfiguration; the plain CD profile adds nothing.
	 */
	private Vector FormatsSupported = new Vector();
	private int MinBlockLen;
	private int MaxBlockLen;
	private short DegradedMode;
	private short RedundancyStatus;
	private short Resync;
	private short StorageRedundancy;
	private int VolumeStatus;
	private int VolumeSettings;
	private long StripeSize;
	private int NumOfPhysDisks;
	/**
	 * EventsLogged makes parseRaidVolume0 write the write-cache and SMART setting events only once
	 * for each object.
	 */
	private boolean EventsLogged;
	private String Smart;
	private String WriteCache;
	private long BlocksRemaining;
	private long TotalBlocks;
	private int TimeRemaining;
	/**
	 * RVP0PhysDiskList is rebuilt on every parseRaidVolume0 call; prevRVP0PhysDiskList holds
	 * whatever list was last stored through setPrevRVP0PhysDiskList.
	 */
	private ArrayList RVP0PhysDiskList;
	private ArrayList prevRVP0PhysDiskList;
	private byte HotSparePool;
	/**
	 * The Event fields are copied from RedundancyStatus and StorageRedundancy only while
	 * LsiSystem.Discovering is set, so outside discovery they keep the values seen at discovery
	 * time.
	 */
	private short EventStorageRedundancy;
	private short EventRedundancyStatus;
	/**
	 * Set by getTargetInfo only for a processor device whose product ID is PV22XS, compared
	 * case-insensitively.
	 */
	boolean isSafteProcessor = false;
	
	LsiEnclosure lsiEnclosure;
	/**
	 * RealMpiPage is built as a real page object even in simulation mode, and is used only for the
	 * device page 0 headers.
	 */
	protected RealMpiPages RealMpiPage;
	
	/*******************************************************************************
		PAGE Headers
	*******************************************************************************/

	private static final int MPI_CONFIG_PAGETYPE_SCSI_DEVICE = 0x04;
	private static final int MPI_CONFIG_PAGETYPE_FC_DEVICE   = 0x06;

	/**
	 * -1 marks a header not yet read. The first successful read is cached and returned by every
	 * later call.
	 */
	protected int FcDevicePage0PageHeader = -1;
	protected int ScsiDevicePage0PageHeader = -1;

	/* Per-target progress history */
	private long PrevTimeStamp = 0;
	private float PrevPercentComplete = 0.0f;

	/* Constants */
	
	// DEVICE TYPES
	public static final int SCSI_INITIATOR                 = 0;
	public static final int FC_INITIATOR                   = 1;
	
	// DEVTYPES	
	public static final int DISKDRIVE   		     = 0x00;
	public static final int TAPEDRIVE   		     = 0x01;	

	public static final int PROCDEV				     = 0x03;
	public static final int SESDEV   	             = 0x0D;
	
	public static final int WORM   		             = 0x04;
	public static final int CDROM   	             = 0x05;
	public static final int MAGOPTICAL               = 0x07;
	public static final int CHANGERDEVICE            = 0x08;

	public static final int UNKNOWNORNODEVICETYPE    = 0x1F;
	/**
	 * DVD lies above the five-bit device type range taken from inquiry data (at most 0x1F), so
	 * DeviceType can hold it only after parseGetConfiguration sets it.
	 */
	public static final int DVD                      = 0x20;
	
	// PROFILES
	public static final int CD             	         = 0x0F;
	public static final int CDR                      = 0x09;
	public static final int CDRW                     = 0x0A;
	public static final int DVDROM                   = 0x10;
	public static final int DVDR                     = 0x11;
	public static final int DVDRW                    = 0x12;
	
    // VOLUME STATUS	
    public static final short OPTIMAL                 = 0; 
    public static final short DEGRADED                = 1;
    public static final short FAILED                  = 2;
    
    // REDUNDANCY STATUS
    public static final short FULLY_REDUNDANT         = 2;
    public static final short DEGRADED_REDUNDANCY     = 3;
    public static final short REDUNDANCY_LOST         = 4;
  
    // STORAGERADUNDANCY
    public static final short UNKNOWN                 = 0;    
    public static final short NO_ADDITIONAL_STATUS    = 0;
    public static final short PROTECTED_REBUILD       = 4;
 
    // RESYNC
    public static final short NO_RESYNC_IN_PROGRESS   = 0;
    public static final short RESYNC_IN_PROGRESS      = 1;

    // ENCLOSURE PAGES
    public static final int CONFIGPAGE                = 0;
    public static final int SAFTESTATUS               = 1;
    public static final int THRESHOLDIN               = 2;

	/**
	 * asc and ascq come from the latest successful request sense; a failed request sense leaves
	 * them unchanged.
	 */
	private byte asc, ascq;
	private short initialMode;
	private short currentMode;
	/**
	 * enclStatusBuffer holds the first statusPageLength dwords of the last parsed enclosure status
	 * page. turnOffAlarmDword is the dword index of the last alarm element in that page.
	 * controlEnclosureElements sends all three back unchanged.
	 */
	int[] enclStatusBuffer;
	int statusPageLength;
	int turnOffAlarmDword;

	/**
	 * The constructor only records the addressing and picks the command back ends. No command is
	 * issued until getTargetInfo or a parse method runs.
	 */
	public LsiTarget(int AdapterIndex, int ScsiAddress, int InitType, String ControllerId) {
		this.AdapterIndex = AdapterIndex;
		this.ScsiAddress = ScsiAddress;
		this.InitType = InitType;
		this.ControllerId = ControllerId;
		if(SimInitializer.Sim) {
			sc = new SimScsiCmds(AdapterIndex, ScsiAddress);
			mp = new SimMpiPages(AdapterIndex);
		}
		else {
			sc = new RealScsiCmds(AdapterIndex, ScsiAddress);
			mp = new RealMpiPages(AdapterIndex);
		}
		// RealMpiPage is created on both branches, so header reads go to real pages even when sc
		// and mp are simulated.
		RealMpiPage = new RealMpiPages(AdapterIndex);
		ImPhysicalDrive = false;
		EventsLogged = false;
	}
   
	   public boolean isProcessorDevice() {
		return isSafteProcessor;	
	   }
	   
	  /*  Population Routines */
	  public void controlEnclosureElements(int ActionType)
	  {
		  // Sends the status buffer captured by the last parseEnclosureStatus, so that method must
		  // have run first. ActionType and turnOffAlarmDword are passed straight through to
		  // scsiSendDiagnostic. A failed command is only reported under PrintDebug and is not
		  // rethrown. The lock is released on both paths.
		  LsiSystem.checkLockAndClearBuffers();
		  try
		  {
			  sc.scsiSendDiagnostic(isQueTaged(),statusPageLength,enclStatusBuffer,ActionType,turnOffAlarmDword);			  
		  }
		  catch(LsiException lsie)
		  {
			  if(CimInitializer.PrintDebug)
				  System.out.println("Exception in SendDiagnostic SCSI Command");
			  InterfaceLock.unlockInterface(LsiSystem.ILock);
			  return;
		  }
		  InterfaceLock.unlockInterface(LsiSystem.ILock);
			  if(CimInitializer.PrintDebug)
			  {
				  System.out.println();
				  System.out.println("Executed SendDiagnostic");
			  } 		  
	  }

	
	/* Compares Wwids for LsiTargets */
	public boolean equals(Object o) {
		// Equality rests only on Wwid. Two targets with null Wwid are equal, and a null Wwid never
		// equals a non-null one. hashCode returns 0 for null, so equal objects always hash alike.
		if(o == null) return false;
		if(!(o instanceof LsiTarget)) return false;
   		if(this.Wwid == null) {
			if(((LsiTarget)o).getWwid() == null)
				return true;
			else 
				return false;
		}
		return this.Wwid.equals(((LsiTarget)o).getWwid()); }
	public int hashCode() { return (this.Wwid == null) ? 0 : this.Wwid.hashCode(); }
	public int getAccess() { return this.Access; }
	public int getAdapterIndex() { return this.AdapterIndex; }
	public byte getASC() { return asc; } 
	public byte getASCQ() { return ascq; }
	public int getBlockLen() { return this.BlockLen; } 
	public long getBlocksRemaining() { return this.BlocksRemaining; }
	/**
	 * For ScsiAddress 0x00010203, getBusId gives 0x02, getScsiId and getTargetId give 0x03, and
	 * getTargetLun gives 0x01.
	 */
	public int getBusId() { return (this.ScsiAddress & 0xFF00) >> 8; }
	public String getControllerId() { return this.ControllerId; }
	public short getCurrentMode() { return this.currentMode; }
	public LsiMpiPort getDevicePort() { return this.DevicePort; }
	public int getDeviceType() { return this.DeviceType; }
	public short getEventRedundancyStatus() { return this.EventRedundancyStatus; }
	public short getEventStorageRedundancy() { return this.EventStorageRedundancy; }
	
	/**
	 * Reads the FC device page 0 header through RealMpiPage only while nothing is cached, so
	 * PageAddress has no effect once a header is stored. A failed read leaves the -1 sentinel in
	 * place, and the next call tries again.
	 */
	public int getFcDevicePage0PageHeader(int PageAddress) throws LsiException {
		int pageNumber = 0;
		if(FcDevicePage0PageHeader == -1) {
			try {
				FcDevicePage0PageHeader = 
					RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_FC_DEVICE, 
								      				pageNumber, PageAddress); 
			}
			catch (LsiException e){
				throw e;
			}
		}
		return FcDevicePage0PageHeader;	
	}		
	public byte getHotSparePool() { return this.HotSparePool; }
	public short getInitialMode() { return this.initialMode; }
	
	public int getInitiatorId() {
		
		// Refreshes InitiatorId from the port of the adapter at AdapterIndex in the system adapter
		// list: the FC port for an FC adapter, the SCSI port for a SCSI adapter. For any other
		// adapter kind, the previously stored value is returned unchanged.
		LsiAdapter thisAdapter = (LsiAdapter) CimInitializer.ThisSystem.getAdapters().
							      get(this.AdapterIndex);
				
		if(thisAdapter instanceof LsiFCAdapter)
			this.InitiatorId = ((LsiFCAdapter)thisAdapter).getFcPort().getPortScsiId();
		
		else if(thisAdapter instanceof LsiSCSIAdapter)
			this.InitiatorId = ((LsiSCSIAdapter)thisAdapter).getScsiPort().getPortScsiId();
		
		return this.InitiatorId;	
	}
		
	public int getInitType() { return this.InitType; } 
	public LsiEnclosure getLsiEnclosure() { return lsiEnclosure; }
	public int getMaxBlockLen() { return this.MaxBlockLen; }
	public int getMinBlockLen() { return this.MinBlockLen; }
	public String getMseSmartStatus() { return "FAKE"; }
	public int getNumberOfBlocks() { return this.NumberOfBlocks; } 
	public int getNumOfPhysDisks() { return this.NumOfPhysDisks; }
	public ArrayList getPrevRVP0PhysDiskList() { return this.prevRVP0PhysDiskList; }
	public String getProductId() { return this.ProductId; }
	public short getRedundancyStatus() { return this.RedundancyStatus; }
	public String getRevision() { return this.Revision; }
	public ArrayList getRVP0PhysDiskList() { return this.RVP0PhysDiskList; }
	public int getScsiAddress() { return this.ScsiAddress; }
	
	/**
	 * Uses the same caching as getFcDevicePage0PageHeader, for the SCSI device page type and its
	 * own cache field.
	 */
	public int getScsiDevicePage0PageHeader(int PageAddress) throws LsiException {
		
		int pageNumber = 0;

		if(ScsiDevicePage0PageHeader == -1) {
			try {
				ScsiDevicePage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_SCSI_DEVICE, 
								      				pageNumber, PageAddress); 
			} catch (LsiException e){
				throw e;
			}
		}
		return ScsiDevicePage0PageHeader;
	} 
	public int getScsiId() { return this.ScsiAddress & 0xFF; } 
	public String getScsiStatus() { return this.ScsiStatus; }
	public int getScsiVersion() { return this.ScsiVersion; } 
	public String getSerialNum() { return this.SerialNum; }
	public short getStorageRedundancy() { return this.StorageRedundancy; }
	public long getStripeSize() { return this.StripeSize; }
	public int getTargetId() { return this.ScsiAddress & 0xFF; } 
	
	/*  Retriev TargetData from TARGET */
	public void getTargetInfo() throws LsiException	{
		
		// The discovery sequence is: inquiry, identity checks, two test unit ready attempts,
		// serial number and Wwid, then a per-type branch. The order matters because later steps
		// read DeviceType, ProductId, QueTaged and the virtual-drive flags set earlier.
		LsiAdapter thisAdapter = null;	
		try {
			// Inquiry fills DeviceType, ProductId and, for processors, SerialNum and Wwid. A
			// processor with product ID PV22XS is flagged SAF-TE. Other processors and SES devices
			// are rejected by throwing, and the catch below handles that like any inquiry failure.
			parseInquiry();
			/** SAFTE */
			if ((DeviceType == PROCDEV) && ProductId.equalsIgnoreCase("PV22XS"))
			{
				isSafteProcessor = true;			
			}/** SAFTE */
			else if((DeviceType == PROCDEV) || (DeviceType ==SESDEV)) {
				throw new LsiException();	
			}
		}
		// Medium not present doesn't qualify for error logging
		catch (LsiException e){
			   
			// An exception whose ASC is 0x3A is swallowed here and discovery continues. Any other
			// exception is optionally printed, logged as an event, and rethrown.
			if(e.getAsc() != 0x3A)	{			
			   	
				if(CimInitializer.PrintDebug) { 
                                   System.out.println("getTargetInfo(): DeviceId = " + 
                                                      Integer.toHexString(this.ScsiAddress));
                                   System.out.println("getTargetInfo(): " + e.toString());
				}
	
			   /* Write error to log */
				if(CimInitializer.LogErrors) {
                                  // The event's single data string is the decimal target ID, the
                                  // low byte of ScsiAddress.
                                  String [] eventDataArr = new String[1];
                                  eventDataArr[0] =  Integer.toString(ScsiAddress & 0xFF);  
                                  
				   LsiSystem.checkLockAndClearBuffers();	
				   LsiSystem.Interface.writeEvent(3, 6, 1, eventDataArr);
				   InterfaceLock.unlockInterface(LsiSystem.ILock);
				}
			throw e;  
			} 
		}
	
		/* UNIT_ATTENTION */
		try {
			// The first test unit ready ignores every error; only the second attempt below is
			// checked.
			testUnitReady(); }
		catch (LsiException e){	}
	
	
		/* Requesting TestUnitReady again if UNIT_ATTENTION on previous */
		try {
			testUnitReady(); }
		catch (LsiException e){
		
			if(CimInitializer.PrintDebug) {
                            System.out.println (e.toString());
                        }	
		
			/* Evaluate TUR status on IS devices */		
			if(isISVirtualDrive()){

			   // For IS virtual drives, only the two MPI statuses matched by message suffix are
			   // tolerated, and any other failure is rethrown whatever its ASC. Other targets
			   // tolerate only ASC 0x3A. testUnitReady itself already returns normally on a check
			   // condition with ASC 0x29.
			   if((e.toString().endsWith("MPIScsiStatus - Device not present")) || 
			      (e.toString().endsWith("MPIScsiStatus - I/O Terminated"))) { /* do nothing */ }
			   
               else {
				   throw e;	
			   	}
			}
			else if(e.getAsc() != 0x3A) { 	/* Medium not present */
				throw e;
			}
		}	
		 
		/* Parse Serial Number for PhysicalDrives only */ 
		/* Parse WorldWideID for VirtualDrive */
		if(isIrVirtualDrive() || isProcessorDevice()) {
		   			
			// IR virtual drives get a fixed serial string and a Wwid built from it. SAF-TE
			// processors keep the Wwid built in parseInquiry. Every other target reads the unit
			// serial number page, and a failure there aborts discovery.
			if(isIrVirtualDrive()){
				SerialNum = new String("No serial number");
				Wwid = new String("" + SerialNum + "-" + 
								  Integer.toHexString(this.ScsiAddress) 
								  + " : " + getAdapterIndex());
			}
		   
		}
		else {
			try {
				parseSerialNumber();
			}
			catch (LsiException e) {				
				if(CimInitializer.PrintDebug) {
                                    System.out.println (e.toString());
                                }
				throw e;
			}		
		}	
		if(CimInitializer.PrintDebug) {	
		   System.out.println();
		   System.out.println("WorldWideID: {" + Wwid + "} DeviceID = " + 
							  Integer.toHexString(this.ScsiAddress));
		}
		/* Parse Remaining Data based on DeviceType */
		switch(this.DeviceType)	{		

			case DISKDRIVE:

 			 	// The IR adapter list is indexed by AdapterIndex only when it is long enough.
 			 	// Otherwise thisAdapter stays null, and the disk takes the physical-disk path.
 			 	if(CimInitializer.ThisSystem.getIRAdapters().size() > this.AdapterIndex)
                                  thisAdapter = (LsiAdapter)CimInitializer.ThisSystem.
					     getIRAdapters().get(this.AdapterIndex);
 				if (thisAdapter != null && thisAdapter instanceof LsiSCSIAdapter) {
				
					// -1 cannot match getScsiId, which is 0 to 255, so on a SCSI adapter without
					// IR every disk takes the physical-disk branch.
					int virtDriveScsiId = -1;
				
					if(thisAdapter.hasIR())
                          virtDriveScsiId = ((LsiSCSIAdapter)thisAdapter).getIR().getVolScsiId();   
				
					if(this.getScsiId() == virtDriveScsiId) {
						try {
							// For the IR volume itself, errors are only printed and discovery
							// still succeeds. The freshly built physical disk list is also stored
							// as the previous list.
							parseRaidVolume0();
							getRVP0PhysDiskList();
							setPrevRVP0PhysDiskList(getRVP0PhysDiskList());
						}
						catch (LsiException e) {				
							if(CimInitializer.PrintDebug) {
                                                         System.out.println (e.toString());
                                                        }    
						}
					}  
					else {		
						try {
							// Member disks of an IR adapter get SMART setup, then capacity; an
							// exception from either aborts discovery.
							parseAndSetSmartMode();
							parseReadCapacity();
						}
						catch (LsiException e) {				
							if(CimInitializer.PrintDebug) {
                                                            System.out.println (e.toString());
                                                        }
							throw e;
						}
					}
				}
				else {
					try {
						// Disks on FC adapters, or where no IR adapter entry exists, take the same
						// SMART and capacity path.
						parseAndSetSmartMode();
						parseReadCapacity(); 
					}
					catch (LsiException e) {				
						if(CimInitializer.PrintDebug) {
                                                   System.out.println (e.toString());
                                                }
						throw e;
					}
				}
				break;
		case TAPEDRIVE:
				if(CimInitializer.PrintDebug) {
			System.out.println("DeviceType = TAPEDRIVE");
                        }		
				try {
					// Only ASC 0x3A marks the tape as absent. Any other exception is ignored, and
					// the medium is reported present.
					testUnitReady();
				} 
				catch(LsiException e) {
					if(e.getAsc() == 0x3A) {
						MediaPresent = false;
						break;
					}
				}
			/* TestUnitReady didn't report a missing medium -> tape is in */
			MediaPresent = true;
			break;		
		case WORM:
		// WORM, CD-ROM and magneto-optical devices share one path: read capacity, then a profile
		// query for SCSI version 4.
		case CDROM:
			case MAGOPTICAL:
				try {
					parseReadCapacity();
				}
				catch (LsiException e){
					if(CimInitializer.PrintDebug)
						System.out.println (e.toString());
					throw e;
				}				
				// Only a target reporting SCSI version 4 in its inquiry is asked for its profile,
				// which may reclassify it as DVD.
				if(this.ScsiVersion == 4) {
					try {
						parseGetConfiguration();
					}
					catch (LsiException e) {
						if(CimInitializer.PrintDebug)
							System.out.println (e.toString());
						throw e;
					}
				}
			break;
//			SAF-TE
		case PROCDEV:
			// Only PV22XS processors build an enclosure. The order matters: the configuration page
			// sets the element counts and type order, the ID read depends on the device count, and
			// the status page is walked using the stored type order.
			if ((ProductId).equalsIgnoreCase("PV22XS"))
				{
			if(CimInitializer.PrintDebug) {
			    System.out.println("DeviceType = SAF-TE Processor");
                          }
//			 The ProductID specifies the device type as Processor,
//			 which actually is a SAF-TE processor. SO, that is created
//			 as ENClosure object;
						
			//  Creating the Enclosure object, where all the data will reside
			lsiEnclosure = new LsiEnclosure();
			try {
		              // Page 0 is the enclosure configuration, page 1 the status;
		              // parseReceiveDiagnosticResults parses each while the lock is still held.
		              parseReceiveDiagnosticResults(CONFIGPAGE);
		// Creates the Buffer to be sent in the SCSI WRITE BUFFER cmd.
		              lsiEnclosure.createIdBuffer();
			// Reads the Device Ids
			      parseReadBuffer(1);
			      parseReceiveDiagnosticResults(SAFTESTATUS);
			}
			catch (LsiException e){
			  if(CimInitializer.PrintDebug) { 
			     System.out.println (e.toString());
                          }
			  throw e;
			}
			}   /**  SAF-TE */
                        break;
	default:
		if(CimInitializer.PrintDebug) {
			System.out.println("Device type not supported Type = " + this.DeviceType);
                }
		// Any device type without a case here fails discovery with this exception.
		throw new LsiException("Device type not supported");		
	}
}
	/*  Retriev TargetLun from TARGET */
	public int getTargetLun() { return (this.ScsiAddress & 0xFF0000) >> 16; } 

	public int getTimeRemaining() { return this.TimeRemaining; }
	public long getTotalBlocks() { return this.TotalBlocks; } 
	public String getVendorId() { return this.VendorId; } 
	public int getVolumeStatus() { return this.VolumeStatus; } 
	public String getWwid() { return this.Wwid; }

    public boolean hasMediaPresent()      { return MediaPresent; }
	public boolean isImePhysicalDrive()   { return ImePhysicalDrive; }
	public boolean isImeVirtualDrive()    { return ImeVirtualDrive; }
	public boolean isImPhysicalDrive()    { return ImPhysicalDrive; }
	public boolean isImVirtualDrive()     { return ImVirtualDrive; }
	public boolean isIrPhysicalDrive()    { return IrPhysicalDrive; }
	public boolean isIrVirtualDrive()     { return IrVirtualDrive; }
	public boolean isISPhysicalDrive()    { return ISPhysicalDrive; }
	public boolean isISVirtualDrive()     { return ISVirtualDrive; }
	public boolean isQueTaged()           { return QueTaged; } 
	public boolean isRemovable()          { return Removable; }
	public boolean isSmartCapable()       { return SmartCapable; }
	public boolean isSmartEnabled()       { return SmartEnabled; }

	/* 
		Reads the informational exceptions mode page and, if enabled,
		switches the device to SMART mode 6.
	*/
	public void parseAndSetSmartMode() throws LsiException {			
		// A failed mode sense marks the target not SMART capable and disabled, then returns
		// without a request sense.
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiGetSmartModeData(isQueTaged());
		}
		catch (LsiException e) {
                        SmartCapable = false;
			SmartEnabled = false; 
			if(CimInitializer.PrintDebug)
			     System.out.println("Exception in mode sense command: " + e);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;   
		}
		InterfaceLock.unlockInterface(LsiSystem.ILock);

		SmartCapable = true;

			
		// The page code is the low six bits of the first byte of dword 1. Anything but 0x1C leaves
		// SmartCapable true but SmartEnabled and both modes unchanged, and skips request sense.
		byte temp = (byte)(LsiSystem.DataBufFromMpi[1] & 0xFF);
		int pageCode = temp & 0x3F;
		if(pageCode != 0x1C) {
			if(CimInitializer.PrintDebug) {
                            System.out.println("We did not receive correct IEC page.");
                        }
			return;
		}
		// initialMode is bits 24 to 27 of dword 1. Zero means SMART is disabled; any other value
		// means enabled.
		initialMode = (short)((LsiSystem.DataBufFromMpi[1] & 0xF000000) >> 24);
		if(CimInitializer.PrintDebug)
			System.out.println("Initial SMART Mode: " + initialMode);
		if(initialMode == 0x0)
			SmartEnabled = false;
		else
			SmartEnabled = true;


		if(CimInitializer.Enable_Smart) {	
			if(initialMode != 0x6) {	
				// The three dwords after the header are copied out of the shared buffer before the
				// next command refills it, and are sent back by scsiSetSmartModeData.
				int returnSenseBuf[] = new int[3];
				for(int i = 0; i < 3; i++)
					returnSenseBuf[i] = LsiSystem.DataBufFromMpi[i+1];

                                LsiSystem.checkLockAndClearBuffers();	
				try {
					sc.scsiSetSmartModeData(isQueTaged(), returnSenseBuf);
				}
				catch (LsiException e) {
					if(CimInitializer.PrintDebug)
						System.out.println("Exception in setting SMART Mode: " + e);
					// If setting the mode fails, currentMode keeps the initial mode, and request
					// sense is skipped.
					currentMode = initialMode;                                  
					InterfaceLock.unlockInterface(LsiSystem.ILock);  
					return;
				}
				currentMode = 0x6;
				InterfaceLock.unlockInterface(LsiSystem.ILock); 
				SmartEnabled = true; 
				if(CimInitializer.PrintDebug)
					System.out.println("parseSmartMode6 smartEnabled = " + SmartEnabled);
			}
			else {
				currentMode = initialMode;
				if(CimInitializer.PrintDebug)
					System.out.println("SmartMode is already set to 6, exiting parseSmartMode");
			}
		}	
		else 
			currentMode = initialMode; 

       // Request sense runs only on paths that did not return early, updating asc, ascq and
       // possibly ScsiStatus.
       parseRequestSense();

	} 

	private void parseEnclosureConfiguration() {
		int temp;
		int numElemType, descripLength;
		// The element type count is byte 2 of dword 2, and the vendor descriptor length is byte 3.
		numElemType  = new Integer(LsiSystem.DataBufFromMpi[2]);
		numElemType = (numElemType>>>16)& 0xFF;
		
		descripLength = new Integer(LsiSystem.DataBufFromMpi[2]);
		descripLength = (descripLength>>>24)& 0xFF;

		byte[] bytes = new byte[4]; /* new byte array */
		byte index = 0;
		int pos = 0;

		// The kernel firmware version is the top byte of dword 22 followed by the low three bytes
		// of dword 23. Non-printable bytes become spaces, and trim removes the padding.
		temp = new Integer(LsiSystem.DataBufFromMpi[22]);
		bytes[pos++] =  (byte)((temp>>>24) & 0xFF);

		temp = new Integer(LsiSystem.DataBufFromMpi[23]);
		bytes[pos++] = (byte)(temp & 0xFF);
		bytes[pos++] = (byte)((temp>>>8) & 0xFF);
		bytes[pos++] = (byte)((temp>>>16) & 0xFF);


		for(index=0; index < pos; index++) {
			if(bytes[index] < 0x20 || bytes[index] > 0x7E) {
				bytes[index] = 0x20;
                        }
		}
		String tmpstr = new String(bytes).trim();
		lsiEnclosure.setKernelFirmwareVersion(tmpstr);

		Arrays.fill(bytes, (byte) 0);
		pos =0;
			

		// temp still holds dword 23 here, so the application version starts with that dword's top
		// byte and continues with the low three bytes of dword 24.
		bytes[pos++] =  (byte)((temp>>>24) & 0xFF);
		temp = new Integer(LsiSystem.DataBufFromMpi[24]);
		bytes[pos++] = (byte)(temp & 0xFF);
		bytes[pos++] = (byte)((temp>>>8) & 0xFF);
		bytes[pos++] = (byte)((temp>>>16) & 0xFF);

		for(index=0; index < pos; index++) {
			if(bytes[index] < 0x20 || bytes[index] > 0x7E) 
				bytes[index] = 0x20;
		}
		tmpstr = new String(bytes).trim();
		lsiEnclosure.setApplnFirmwareVersion(tmpstr);

		// Type descriptors start after the 12-byte header and the vendor descriptor. For example,
		// descripLength 20 gives (12 + 20) / 4 = 8, so the first type dword is index 8.
		int dWordNum = (12 + descripLength)/4; //3 dwords + n dwords for descriptor



		for (int index2 =0; index2 <numElemType ; index2++){

			// Each type dword carries the element type in its low byte and the element count in
			// the next byte. setElementTypeOrder records the slot so parseEnclosureStatus can walk
			// the status page in the same order.
			temp = new Integer(LsiSystem.DataBufFromMpi[dWordNum+index2]);
			int elemType = temp & 0xFF;

			switch (elemType){
			case 1: // device
			lsiEnclosure.setNumberOfSCSIDevices((temp >>> 8)&0xFF);
			lsiEnclosure.setElementTypeOrder(index2,1);
			break;

				case 2: // power supply
			lsiEnclosure.setNumberOfPowerSupplies((temp >>> 8)&0xFF);
			lsiEnclosure.setElementTypeOrder(index2,2);
			break;
				case 3: // cooling fan
					lsiEnclosure.setNumberOfCoolingFans((temp >>> 8)&0xFF);
					lsiEnclosure.setElementTypeOrder(index2,3);
					break;
				case 4: // temperature sensor
					lsiEnclosure.setNumberOfTempSensors((temp >>> 8)&0xFF);
					lsiEnclosure.setElementTypeOrder(index2,4);
					break;
				case 6: // audible alarm
					lsiEnclosure.setNumberOfBuzzers((temp >>> 8)&0xFF);
					lsiEnclosure.setElementTypeOrder(index2,6);
					break;
				case 7: // electronics
					lsiEnclosure.setNumberOfElectronics((temp >>> 8)&0xFF);
					lsiEnclosure.setElementTypeOrder(index2,7);
					break;
				default:
					// Unrecognised types are recorded as 8, which the parseEnclosureStatus switch
					// reports as unsupported without consuming any dwords.
					lsiEnclosure.setElementTypeOrder(index2,8);
					System.out.println("ERROR: Invalid device type found in enclosure config page");
					break;
				}
		}
		// The enclosed objects are created only after every count is known, and are keyed by this
		// target's Wwid.
		lsiEnclosure.createEnclosedObjects(Wwid);
	}

	/**
	 *  @(#)parseEnclosureStatus
	 * 	  This parses the enclosure status for each of the devices mentioned in the spec .
	 */
	private void parseEnclosureStatus() {		
		int temp ;
		int index;
		
		int dWord=0;  //index for intbuffer
		// statusPageLength is the top byte of dword 0 plus one, rounded up to whole dwords. For
		// example, 0x1E gives 31, then (31 + 3) / 4 = 8 dwords are copied into enclStatusBuffer.
		temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
		this.statusPageLength =(temp & (0xFF << 24)) >>> 24;
		this.statusPageLength++;
		//make sure page length is multiple of 4
		this.statusPageLength+=3;
		this.statusPageLength/=4;
		this.enclStatusBuffer = new int[this.statusPageLength];
		System.arraycopy(LsiSystem.DataBufFromMpi,0,this.enclStatusBuffer,0,this.statusPageLength);
		boolean statusAlreadySet = false;
		// The overall status flags come from byte 1 of dword 0. They are tested in the order 0x04,
		// 0x02, 0x01, 0x80, and each match overwrites the previous one, so with several set the
		// last tested wins. With none set, the status is 1.
		byte bArr = (byte)((temp >>> 8) & 0xFF);
		if ((bArr & 0x4) >> 2 == 1){
			lsiEnclosure.setOverAllEnclosureStatus(3);
			statusAlreadySet = true;
		}
		if((bArr & 0x2) >> 1 == 1){
			lsiEnclosure.setOverAllEnclosureStatus(2);
			statusAlreadySet = true;
		}
		if((bArr & 0x1) == 1){
			lsiEnclosure.setOverAllEnclosureStatus(4);
			statusAlreadySet = true;
		}
		if((bArr & 0x80) >> 7 == 1){
			lsiEnclosure.setOverAllEnclosureStatus(8);
			statusAlreadySet = true;
		}
		if( !statusAlreadySet )
			lsiEnclosure.setOverAllEnclosureStatus(1);

		// dWord now points past the header dword and a pad dword, at the first type's
		// overall-status dword.
		dWord++; //4 byte pad

		// Six type slots are walked in the order recorded from the configuration page. Each
		// supported type consumes one overall dword followed by one dword per element counted
		// there, so a wrong count shifts every later type.
		for (int index2 = 0; index2 < 6;index2++) {
			switch(lsiEnclosure.getElementTypeOrder(index2)) {	
			
			case 1: // device
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllSCSIDeviceStatus(temp);
				for (index = 0; index < lsiEnclosure.getNumberOfSCSIDevices();index++) {
					temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
					byte statusByte = (byte)(temp & 0xFF);
					lsiEnclosure.setSCSIDeviceStatus(index, statusByte & 0XF); 
					statusByte = (byte)(temp & 0xFF00);
				}
				break;

			case 2: // power supply
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllPowerSupplyStatus(temp);
				for (index = 0; index < lsiEnclosure.getNumberOfPowerSupplies();index++) {
					temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
					byte statusByte = (byte)(temp & 0xFF);
					lsiEnclosure.setPowerSupplyStatus(index, statusByte & 0xF);
				}
				break;

			case 3: // cooling fan
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllCoolingFanStatus(temp);
				for (index = 0; index < lsiEnclosure.getNumberOfCoolingFans();index++) {
					temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
					byte statusByte = (byte)(temp & 0xFF);                           
					lsiEnclosure.setCoolingFanStatus(index, statusByte & 0xF);
					// The fan speed code is the low three bits of the top byte of the element
					// dword.
					byte fanSpeedCode = (byte)((temp>>>24) & 0xFF);
					lsiEnclosure.setCoolingFanSpeed(index, fanSpeedCode & 0x7); 
				}
				break;

			case 4: // temperature sensor
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllTempSensorStatus(temp);
				for (index = 0; index < lsiEnclosure.getNumberOfTempSensors();index++) {
					temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
					byte tempByte = (byte)(temp & 0xFF);
					lsiEnclosure.setTempSensorStatus(index, tempByte & 0xF);
					// The sensor temperature is byte 2 of the element dword, passed on as a signed
					// byte.
					tempByte = (byte)((temp>>>16) & 0xFF);
					lsiEnclosure.setSensorTemperature(index, tempByte);
				}
				break;

			case 6: // audible alarm
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllBuzzerStatus(temp);
				int statusByte,buzzerByte;
				for (index = 0; index < lsiEnclosure.getNumberOfBuzzers();index++) {
					// turnOffAlarmDword ends up as the index of the last alarm element's dword,
					// which controlEnclosureElements passes on.
					turnOffAlarmDword = dWord;
					temp = new Integer( LsiSystem.DataBufFromMpi[dWord++]);
					statusByte = (byte)(temp & 0xFF);
					lsiEnclosure.getBuzzer().setStatus(statusByte & 0xF);
					statusByte = (byte)((temp>>>16) & 0xFF);
					buzzerByte = (byte)((temp>>>24) & 0xFF);
					// Critical is bit 1 and muted is bit 6 of the element dword's top byte. With
					// several alarm elements, the shared buzzer object keeps the last one's
					// values.
					lsiEnclosure.getBuzzer().setCritical(((buzzerByte & 0x2) >> 1));
					if(CimInitializer.PrintDebug)
						System.out.println("Alarm critical bit is set to: " + lsiEnclosure.getBuzzer().getCritical()); 
					lsiEnclosure.getBuzzer().setMuted(((buzzerByte & 0x40) >>> 6));
					if(CimInitializer.PrintDebug)
						System.out.println("Alarm muted bit is set to: " + lsiEnclosure.getBuzzer().getMuted()); 
				}
				break;
			case 7: // electronics
				temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
				lsiEnclosure.setOverAllElectronicsStatus(temp);
				for (index = 0; index < lsiEnclosure.getNumberOfElectronics(); index++) {
					temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
					// Bit 0 of byte 2 selects which element supplies the status. If more than one
					// has it set, the last wins; if none does, the previous status stays.
					statusByte = (byte)((temp>>>16) & 0xFF);
					// only the active module reports the status
					if ((statusByte& 0x1) == 1){
						statusByte = (byte)(temp & 0xFF);
						lsiEnclosure.setElectronicsStatus(statusByte & 0xF);
					}
				}
				break;
			default:
				System.out.println("Enclosure Status Page reports a device that is not supported");
				break;
			}
		}

	}


	/**
	 *  @(#)parseGetConfiguration
	 * 	  This method executes a scsi get configuration data command and 
	 *    parses the returned data .
	 */
	public void parseGetConfiguration () throws LsiException {

		// A failed command is treated as profiles not being supported rather than as an error. The
		// lock is released, and the method returns with DeviceType unchanged.
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiGetConfigurationData(isQueTaged());    
		} 
		catch (LsiException e) {
			if(CimInitializer.PrintDebug)
				System.out.println ("Profiles are not supported");
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;
		} 
		if(CimInitializer.PrintDebug) {
                        System.out.println();
			System.out.println("parseGetConfiguration");
                }
		int profile;

		// The profile is the low 16 bits of dword 3.
		profile = (LsiSystem.DataBufFromMpi[3]) & 0xFFFF;
		switch (profile) {

		case CD:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = CD");
			break;

		case CDR:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = CD-R");
			// Each recordable or DVD profile reclassifies the target as DVD and records the
			// profile. Plain CD keeps its inquiry type.
			DeviceType = DVD;
			FormatsSupported.add(new Short((short) profile));
			break;

		case CDRW:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = CD-RW");
			DeviceType = DVD;
			FormatsSupported.add(new Short((short) profile));
			break;

		case DVDROM:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = DVD-ROM");
			DeviceType = DVD;
			FormatsSupported.add(new Short((short) profile));
			break;

		case DVDR:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = DVD-R");
			DeviceType = DVD;
			FormatsSupported.add(new Short((short) profile));
			break;

		case DVDRW:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile = DVD-RW");
			DeviceType = DVD;
			FormatsSupported.add(new Short((short) profile));
			break;

		default:
			if(CimInitializer.PrintDebug)
				System.out.println ("Profile unknown");	
			break;
		}
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}


	/*  Processes SCSI Inquiry data to the Target property list. */
	public void parseInquiry() throws LsiException {
		byte nullByte = (byte)0;
		int tmp = 0;
		// The inquiry passes a constant true instead of isQueTaged(), because this method sets
		// QueTaged from the reply.
		boolean testUnitItem = true;		
		LsiSystem.checkLockAndClearBuffers();
		try{
		sc.scsiGetInquiryData(testUnitItem); 
}
		catch (LsiException e){
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			throw e;
		} 
		/* Get SCSI Version */
		ScsiVersion = (LsiSystem.DataBufFromMpi[0] & 0x70000) >> 16;
		tmp = (LsiSystem.DataBufFromMpi[1] & 0x2000000) >> 25;
		if(tmp == 1)
			QueTaged = true;
		else
			QueTaged = false;
		if(((LsiSystem.DataBufFromMpi[0] & 0x8000) >> 15) == 1)
			Removable = true;
		/* Get VendorId */
		byte[] bytes = new byte[32]; /* new byte array */
		byte index = 0;
		Arrays.fill(bytes, nullByte);
		int pos = 0;
		// The vendor ID is dwords 2 and 3, 8 bytes unpacked lowest byte first. The unused bytes of
		// the 32-byte array stay zero, and trim removes them.
		for (int i = 2; i < 4; i++) {
			tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
			bytes[pos++] = (byte)(tmp & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 8) & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 16) & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 24) & 0xFF);
		}
		for(index=0; index < pos; index++) {
			if(bytes[index] < 0x20 || bytes[index] > 0x7E)
				bytes[index] = 0x20;
		}
		this.VendorId = new String(bytes).trim();
		/* Get ProductId */
		Arrays.fill(bytes, nullByte);
		pos = 0;
		// The product ID is dwords 4 to 7, 16 bytes, decoded the same way.
		for (int i = 4; i < 8; i++) {
			tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
			bytes[pos++] = (byte)(tmp & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 8) & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 16) & 0xFF);
			bytes[pos++] = (byte)((tmp >>> 24) & 0xFF);
		}
		for(index=0; index < pos; index++) {
			if(bytes[index] < 0x20 || bytes[index] > 0x7E)
				bytes[index] = 0x20;
		}
		this.ProductId = new String(bytes).trim();
		/* Get Revision */
		Arrays.fill(bytes, nullByte);
		// The revision is dword 8, 4 bytes.
		tmp = new Integer(LsiSystem.DataBufFromMpi[8]);
		pos = 0;
		bytes[pos++] = (byte)(tmp & 0xFF);
		bytes[pos++] = (byte)((tmp >>> 8) & 0xFF);
		bytes[pos++] = (byte)((tmp >>> 16) & 0xFF);
		bytes[pos++] = (byte)((tmp >>> 24) & 0xFF);
		for(index=0; index < pos; index++) {
			if(bytes[index] < 0x20 || bytes[index] > 0x7E)
				bytes[index] = 0x20;
		}
		this.Revision = new String(bytes).trim();
		/* Get DeviceType */
		if ((this.DeviceType = LsiSystem.DataBufFromMpi[0] & 0x1F) == PROCDEV){
			Arrays.fill(bytes, nullByte);
			pos = 0;
			for (int i = 9; i < 11; i++) {
				tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
				bytes[pos++] = (byte)(tmp & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 8) & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 16) & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 24) & 0xFF);
			}
			for(index=0; index < pos; index++) {
				if(bytes[index] < 0x20 || bytes[index] > 0x7E)
					bytes[index] = 0x20;
			}
			this.SerialNum = new String(bytes).trim();
			// Creates Wwid for Procesors
			Wwid = new String("" + SerialNum + "-" + Integer.toHexString(this.ScsiAddress) + " : " 		+ getAdapterIndex());
		}
		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("VendorId " + this.VendorId + " ProductId " + this.ProductId + " Revision " + this.Revision + " DeviceType " + this.DeviceType);
		}
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}
	
	/* Retriev the RAID building data */
	public void parseRaidProgIndicator() throws LsiException {

		int RelativePhysDiskNum = 0;		
		// Progress is requested with physical disk number 0 and the volume's bus and target ID
		// taken from ScsiAddress. A failed request returns silently and leaves TotalBlocks,
		// BlocksRemaining and TimeRemaining unchanged.
		RaidRequestMessage rrm = new RealRaidRequestMessage(AdapterIndex, RelativePhysDiskNum);
		int virtTargetId = this.ScsiAddress & 0xFF;
		int virtBusId = (this.ScsiAddress & 0xFF00) >> 8;

		LsiSystem.checkLockAndClearBuffers();
		try {
			/* request the RAID volume progress */ 
			rrm.volumeRequestMessage(1, virtBusId, virtTargetId);
		} catch (LsiException e) {
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;
		}
	
		// Each 64-bit count is a high dword then a low dword, and masking the low word stops sign
		// extension. For example, ReplyBuf[7] = 1 and ReplyBuf[6] = 0x80000000 give 0x180000000.
		TotalBlocks = ((long)LsiSystem.ReplyBuf[7] << 32 | (LsiSystem.ReplyBuf[6] & 0xFFFFFFFFL));
		BlocksRemaining = ((long)LsiSystem.ReplyBuf[9] << 32 | (LsiSystem.ReplyBuf[8] & 0xFFFFFFFFL));
		// setTimeRemaining reads StorageRedundancy, so parseRaidVolume0 must have run for the
		// estimate to be non-zero.
		setTimeRemaining(TotalBlocks, BlocksRemaining);

		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("TotalBlocks " + TotalBlocks + " BlocksRemaining " + 
			BlocksRemaining);
		}
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}

	public void parseRaidVolume0() throws LsiException {
		int pageNumber = 0;       
		LsiSystem.checkLockAndClearBuffers();

		try {
			mp.mpiReadRaidVolumePage(pageNumber, this.ScsiAddress);
		} catch (LsiException e) {
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			throw e;
		}

		// VolumeSettings is dword 3, with the hot spare pool in its byte 2. VolumeStatus is dword
		// 2, with resync in bit 2 and the degraded state in byte 1.
		VolumeSettings = LsiSystem.DataBufFromMpi[3];
		HotSparePool = (byte) ((VolumeSettings & 0xFF0000) >> 16);
		VolumeStatus = LsiSystem.DataBufFromMpi[2];
		// After the mask and shift, Resync can only be 0 or 1.
		Resync = (short) ((VolumeStatus & 0x4) >> 2);

		switch (Resync) {

		case NO_RESYNC_IN_PROGRESS:
			StorageRedundancy = NO_ADDITIONAL_STATUS;
			break;
		case RESYNC_IN_PROGRESS:
			StorageRedundancy = PROTECTED_REBUILD;
			break;
		default:
			throw new LsiException("Undefined StorageRedundancy Status");
		}
	
		// Degraded mode values 0, 1 and 2 map to fully redundant, degraded and lost. Any other
		// byte value gives UNKNOWN, which is 0.
		DegradedMode = (short) ((VolumeStatus & 0xFF00) >> 8);
    
		switch (DegradedMode) {

			case 0:
				RedundancyStatus = FULLY_REDUNDANT;
				break;
	
			case 1:
				RedundancyStatus = DEGRADED_REDUNDANCY;
				break;
			
			case 2:
				RedundancyStatus = REDUNDANCY_LOST;
				break;
	
			default:
				RedundancyStatus = UNKNOWN;
				break;
		}
		if(LsiSystem.Discovering) {
			setEventRedundancyStatus(RedundancyStatus);
			setEventStorageRedundancy(StorageRedundancy);
		}
		// The stripe size is dword 6 and the block count is dword 4.
		StripeSize = LsiSystem.DataBufFromMpi[6];
		if(CimInitializer.PrintDebug) {
			System.out.println("parsing RaidVolume 0");
			System.out.println("VolumeType... = 0x" + Integer.toHexString(LsiSystem.DataBufFromMpi[1]));
			System.out.println("VolumeStatus = 0x" + Integer.toHexString(VolumeStatus));
			System.out.println("VolumeSettings = 0x" + Integer.toHexString(VolumeSettings));
		}

		MediaPresent = true;
		NumberOfBlocks = LsiSystem.DataBufFromMpi[4];
		// BlockLen is fixed at 0x200 (512) for volumes rather than read from the device.
		BlockLen = 0x200;

		if(CimInitializer.PrintDebug) {
			System.out.println("VIRT IM/IS - NumOfBlocks " + NumberOfBlocks +
								   " BlockLen " + BlockLen);
			System.out.println();
                }
		// The member count is the low byte of dword 9. Member entries follow at one per dword,
		// starting at index 10.
		NumOfPhysDisks = LsiSystem.DataBufFromMpi[9] & 0xFF;            
		RVP0PhysDiskList = new ArrayList(NumOfPhysDisks);
		for(int i = 0; i < NumOfPhysDisks; i++) {
			RVP0PhysDiskList.add(new Integer(LsiSystem.DataBufFromMpi[10 + i]));
		
		}
		// The lock is released before event logging, and each logging block takes it again.
		InterfaceLock.unlockInterface(LsiSystem.ILock);
		// An event is written on every call while bit 0 of VolumeStatus is clear, unlike the
		// once-only settings events below.
		if(CimInitializer.LogErrors && ((VolumeStatus & 0x1) == 0x0)) {
			String [] eventDataArr = new String[1];
			eventDataArr[0] = "0x" + Integer.toHexString(this.ScsiAddress & 0xFF);	
			LsiSystem.checkLockAndClearBuffers();
			LsiSystem.Interface.writeEvent(2, 26, 1, eventDataArr);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
		}

		/* Write Volume settings to log */
		if(CimInitializer.LogErrors && !EventsLogged)  {
                        String [] eventDataArr = new String[2];
			// Settings bit 0 gives the write-cache state and bit 1 the SMART state. Both events
			// carry the hex target ID in slot 0, and slot 1 is overwritten between the two writes.
			if((VolumeSettings & 0x1) == 0x1) 
				WriteCache = "Enabled";
			else
				WriteCache = "Disabled";
                        eventDataArr[0] = "0x" + Integer.toHexString(this.ScsiAddress & 0xFF);
                        eventDataArr[1] = WriteCache;	
			LsiSystem.checkLockAndClearBuffers();
			LsiSystem.Interface.writeEvent(1, 25, 2, eventDataArr);
			
			/* SMART mode */
			if((VolumeSettings & 0x2) >> 1 == 0x1) 
				Smart = "Enabled";
			else
				Smart = "Disabled";

                        eventDataArr[1] = Smart;
			LsiSystem.Interface.writeEvent(1, 24, 2, eventDataArr);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
                        EventsLogged = true;
		}
	}
	/**
	 * Reads the buffer page and decodes the device IDs before unlocking, because parseSafteStatus
	 * reads the shared buffer.
	 */
	private void parseReadBuffer(int pageCode) throws LsiException {
		LsiSystem.checkLockAndClearBuffers();
		try{
		sc.scsiReadBuffer(isQueTaged(),pageCode);		
		}
		catch(LsiException e) {
		    if(CimInitializer.PrintDebug)
		    	System.out.println("Exception in parseReadBuffer, pageCode: " +pageCode);                
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			throw e;
		}
		if(CimInitializer.PrintDebug) {
		    System.out.println();
		    System.out.println("parseReadBuffer, pageCode: " +pageCode);
                }  
		parseSafteStatus();
		InterfaceLock.unlockInterface(LsiSystem.ILock);       
	}
	/* Processes SCSI Read capacity command  */
	public void parseReadCapacity() throws LsiException {
		int tmp;
		// MediaPresent is assumed true. A failed read capacity flips it and zeroes the block count
		// and length without throwing.
		MediaPresent = true;     
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiGetReadCapData(isQueTaged()); 
		}
		catch (LsiException e) {
			MediaPresent = false;
			NumberOfBlocks = 0;
			BlockLen = 0;
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;
		} 
		// read capacity data is big endian
		tmp = LsiSystem.DataBufFromMpi[0];
		// Each big-endian field arrives byte-reversed within its dword and is swapped back. For
		// example, dword 0x00020000 becomes 0x00000200, a block length of 512.
		this.NumberOfBlocks = (tmp >>> 24) | ((tmp >> 8) & 0xFF00) |
					((tmp << 8) & 0xFF0000) | (tmp << 24);
		tmp = LsiSystem.DataBufFromMpi[1];
		this.BlockLen = (tmp >>> 24) | ((tmp >> 8) & 0xFF00) |
					((tmp << 8) & 0xFF0000) | (tmp << 24);
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}
	
	public void parseReceiveDiagnosticResults(int pageCode) throws LsiException{
		LsiSystem.checkLockAndClearBuffers();	
		try {
			sc.scsiReceiveDiagnosticResults(isQueTaged(),pageCode);
		}
		catch (LsiException e)  {
			if(CimInitializer.PrintDebug)
				System.out.println ("Exception in parseReceiveDiagnosticResults, pageCode: "+pageCode);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			throw e;
		}
		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("parseReceiveDiagnosticResults, pageCode: "+pageCode);
		}
		// Parsing happens before unlocking, and pages 1 and 2 share the status parser. For any
		// other page code the data is read but not parsed.
		if(pageCode == 0x0)
			parseEnclosureConfiguration();
		else if(pageCode == 0x1 | pageCode == 0x2)
			parseEnclosureStatus();
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}

	
	/* Retrieves Sense data */
	public void parseRequestSense() {
		byte stat;		   
	
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiRequestSense(isQueTaged());
		} 
		catch (LsiException e) {
			if(CimInitializer.PrintDebug)
				System.out.println ("Exception in parseRequestSense: " + e);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;
		} 
		stat = (byte)(LsiSystem.DataBufFromMpi[0] & 0xFF);
	
		// ASC is the low byte of dword 3 and ASCQ the next byte. A non-zero ASC sets ScsiStatus to
		// Error, while zero leaves ScsiStatus as it was.
		asc = (byte)(LsiSystem.DataBufFromMpi[3] & 0xFF);
		ascq = (byte)((LsiSystem.DataBufFromMpi[3] & 0xFF00) >> 8);
		if (asc != 0x0)
			ScsiStatus = "Error";	
		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("SenseData for device on SCSI ID: " + getScsiId());
			System.out.println("ASC = " + asc + "; ASCQ = " + ascq);
		}
			InterfaceLock.unlockInterface(LsiSystem.ILock);
	}

	
	/**
	 *  @(#)parseSafteStatus
	 * 	  This parses the enclosure read status for each of the devices mentioned in the spec .
	 */
	private void parseSafteStatus() {	
		int temp;
		int  index;
		//dWord Calculates the current pointer for Data Buffer from ILM driver.
		int dWord = 0;
		// IDs are packed four per dword, lowest byte first, and dWord advances after every fourth.
		// With six devices, dword 0 gives IDs 0 to 3 and dword 1 gives IDs 4 and 5.
		int numDevices = lsiEnclosure.getNumberOfSCSIDevices();
		temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
		for (index = 0; index < numDevices; index++) {
			switch (index%4){
			case 0:
			lsiEnclosure.setScsiID(index, (byte)(temp & 0xFF));
			break;
			case 1:
			lsiEnclosure.setScsiID(index, (byte)((temp & 0xFF00) >>> 8));
			break;
			case 2:
			lsiEnclosure.setScsiID(index, (byte)((temp& 0xFF0000) >>> 16));
			break;
			case 3:
			lsiEnclosure.setScsiID(index, (byte)((temp& 0xFF000000) >>> 24));
			temp = new Integer(LsiSystem.DataBufFromMpi[dWord++]);
			break;
			}
		}
	}

	/* Reads the unit serial number and builds the Wwid */
	public void parseSerialNumber() throws LsiException {

		// A failed command leaves an empty serial, which becomes "No serial number" below, so a
		// Wwid is still built and the method does not throw.
		boolean validSerialNum = true;
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiGetSerialNumData(isQueTaged());
		} 
		catch (LsiException e) {
			this.SerialNum = "";
			validSerialNum = false;
		}
		if(validSerialNum) {
			boolean clearBits = false;
			int add = 0;
			// The page length is the top byte of dword 0, rounded up to a multiple of four. For
			// example, 10 becomes 12 and arrayVar becomes 4, so dwords 1 to 3 are read and the 2
			// padding bytes beyond the real length are forced to spaces before trim.
			int pageLength = ((LsiSystem.DataBufFromMpi[0] & 0xFF000000) >> 24);
			int arrayVar = 0;
			if ((pageLength % 4) != 0) {
				add = 4 - (pageLength % 4);
				pageLength += add;
				clearBits = true;
			} 
		
			arrayVar = (pageLength/4 + 1);
			byte[] bytes = new byte[pageLength]; /* new byte array */
			int index = 0;
			int pos = 0;
			int tmp;

			for (int i = 1; i < arrayVar; i++) {
				tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
				bytes[pos++] = (byte)(tmp & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 8) & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 16) & 0xFF);
				bytes[pos++] = (byte)((tmp >>> 24) & 0xFF);
			}
			for(index=0; index < pos; index++) {
				if(bytes[index] < 0x20 || bytes[index] > 0x7E)
					bytes[index] = 0x20;
			}
			if (clearBits)
			Arrays.fill(bytes, bytes.length - add, bytes.length, (byte) 0x20);
			this.SerialNum = new String(bytes).trim();
		}
	
		if(this.SerialNum.equals("")) {
			if(CimInitializer.PrintDebug) {
                            System.out.println("WorldWideID not supplied, use DeviceID");  
                        }
		this.SerialNum = new String("No serial number");
		}
		Wwid = new String("" + this.SerialNum + "-" + Integer.toHexString(this.ScsiAddress) + 
						   " : " + getAdapterIndex());
		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("WorldWideID: " + Wwid);
                }
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}

	public void setAdapterIndex(int AdapterIndex) { this.AdapterIndex = AdapterIndex; }
	public void setDevicePort(LsiMpiPort newDevicePort) { this.DevicePort = newDevicePort; }
	public void setEventRedundancyStatus(short NewEventRedundancyStatus) { this.EventRedundancyStatus = NewEventRedundancyStatus; }
	public void setEventStorageRedundancy(short NewEventStorageRedundancy) { this.EventStorageRedundancy = NewEventStorageRedundancy; }
	public void setIsImeVirtualDrive(boolean value) { ImeVirtualDrive = value; }
	public void setIsImVirtualDrive(boolean value) {ImVirtualDrive = value;};
	public void setIsIrVirtualDrive(boolean value) {IrVirtualDrive = value;};
	public void setIsISVirtualDrive(boolean value) {ISVirtualDrive = value;};
	public void setMediaPresent(boolean newMediaPresent) { MediaPresent = newMediaPresent; }
	/**
	 * These two setters change only the back ends' adapter index. AdapterIndex itself needs
	 * setAdapterIndex, and RealMpiPage keeps the index it was built with.
	 */
	public void setMPIPageAdapterIndex(int AdapterIndex) {
		mp.setAdapterIndex(AdapterIndex); }
	public void setPrevRVP0PhysDiskList(ArrayList newPrevRVP0PhysDiskList) { this.prevRVP0PhysDiskList = newPrevRVP0PhysDiskList; }
	public void setScsiCommandAdapterIndex(int AdapterIndex) {
		sc.setAdapterIndex(AdapterIndex); }
 
	private void setTimeRemaining(long TotalBlocks, long BlocksRemaining) {
		// A target that is not rebuilding, or has no total, resets its own history, so the next
		// rebuild starts from the assumed 10 s window.
		if((getStorageRedundancy() != PROTECTED_REBUILD) || (TotalBlocks == 0)) {
			this.TimeRemaining = 0;
			this.PrevPercentComplete = 0.0f;
			this.PrevTimeStamp = 0;
			return;
		}
		// Example: with TotalBlocks 1000 and 750 remaining, the first call assumes 10000 ms
		// elapsed and 25% done, giving 400 ms per percent and 75 × 400 = 30000 ms. A call 5000 ms
		// later with 700 remaining gives 30%, 5% gained, 1000 ms per percent and 70000 ms.
		long curTimeStamp = System.currentTimeMillis();
		if(this.PrevTimeStamp == 0)
			this.PrevTimeStamp = (curTimeStamp - 10000);
		long timeElapsed = curTimeStamp - this.PrevTimeStamp;
		float curPercentComplete = 100.0f - ((BlocksRemaining / (float)TotalBlocks) * 100);
		float percentCompSinceLast = curPercentComplete - this.PrevPercentComplete;
		// No progress since the last call would divide by zero, so 0.1 percent is assumed instead,
		// which yields a large estimate.
		if(percentCompSinceLast == 0.0f) percentCompSinceLast = .1f;
		float msPerPercent = timeElapsed / percentCompSinceLast;
		float percentRemaining = 100.0f - curPercentComplete;
		this.PrevPercentComplete = curPercentComplete;
		this.PrevTimeStamp = curTimeStamp;
		this.TimeRemaining = (int)(percentRemaining * msPerPercent);

		if(CimInitializer.PrintDebug) {
			System.out.println();
			System.out.println("Time Remaining - setTimeRemaining = " + this.TimeRemaining + " ms");
		}
		return;
	}

	/* Processes SCSI Test Unit Ready command  */
	public void testUnitReady() throws LsiException { 
	
		LsiSystem.checkLockAndClearBuffers();
		try {
			sc.scsiTestUnitReady(isQueTaged());
		} catch (LsiException e) {
			// Check asc and ascq here
		if (!(e.toString().endsWith("Check Condition") ) ||
			((e.getAsc() != 0x28) && (e.getAsc() != 0x04))) 
				this.ScsiStatus = "Unknown";
			// A check condition with ASC 0x29 counts as success: the status is set to Ok, the lock
			// is released and no exception is thrown. ASC 0x3A sets Ok but still throws, leaving
			// callers to decide whether missing media matters.
			if ((e.toString().endsWith("Check Condition")) && 
					(e.getAsc() == 0x29)) {
				//bus or device reset
				if(CimInitializer.PrintDebug)
					System.out.println("**TUR: POWER_ON_RESET SCSI ID = " + this.getScsiId());
				this.ScsiStatus = "Ok";
				InterfaceLock.unlockInterface(LsiSystem.ILock); 
				return;
			} else if ((e.toString().endsWith("Check Condition")) && 
					(e.getAsc() == 0x3A)) {
				this.ScsiStatus = "Ok";
			}

			InterfaceLock.unlockInterface(LsiSystem.ILock); 
			throw e;
		}
		this.ScsiStatus = "Ok";
		InterfaceLock.unlockInterface(LsiSystem.ILock);
	}
	
	public void setScsiStatus(String status)
	{ 
	  this.ScsiStatus = status;  
	}

}
