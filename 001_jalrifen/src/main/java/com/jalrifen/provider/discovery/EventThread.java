package com.jalrifen.provider.discovery;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

/**
 * Every Timer ms, polls each SCSI adapter that has IM for new driver events and logs RAID volume
 * and disk changes. Does not run in simulation.
 */
public class EventThread extends Thread
{
	/** Driver page access for the adapter being handled */
	private RealDriverPages dp;

	/** A public singleton instance. */
	public static final EventThread eventThread = new EventThread();

	/**
	 * 0xB must match the event code exactly, while 0x800 is tested as a bit, so any event with
	 * that bit set also counts as a RAID status event.
	 */
	private static int RAID_STATUS_CHANGE = 0xB;
	private static int RAID_STATUS_MASK = 0x800;

	/** Array to copy context numbers of all adapters */
	private int[] LastEventContextArr = new int[32];

	public void run()
	{
		while (!SimInitializer.Sim)
		{
			try
			{
				sleep(CimInitializer.Timer);
			}
			catch (InterruptedException i)
			{
				if(CimInitializer.PrintDebug)
				{
					System.out.println(i + ": In Event loop");
				}
			}

			// Skipped while discovery runs. i counts every adapter, including null and non-IM
			// ones, so it stays the list position used as driver page index and
			// LastEventContextArr slot (32 slots).
			if(!LsiSystem.Discovering)
			{

			// Look at all adapters
			// And check whether IM adapters exists
				Iterator it = CimInitializer.ThisSystem.getAdapters().iterator();
				LsiAdapter adapter;
				int i = 0;
				while(it.hasNext())
				{
					adapter = (LsiAdapter)it.next();
					// If the adapter is null then continue
					if(adapter == null)
					{
						i++;
						continue;
					}

					if(adapter instanceof LsiSCSIAdapter)
					{
						LsiSCSIAdapter scsiAdp = (LsiSCSIAdapter)adapter;

						if (scsiAdp.hasIM() == true)
						{
							handleEvents(adapter, i);
						}
					}
					i++;
				}
			}
		}
	}

	/**
	 * Reads the event page, keeps only events newer than the last context handled for this
	 * adapter, and processes them in ascending context order.
	 */
	private void handleEvents(LsiAdapter Adapter, int AdapterIndex)
	{
		int event,
			eventContext,
			volumeID,
			volumeBus,
			reasonCode,
			physDiskNum,
			asc,
			ascq,
			evSize = 4;

		String VolumeID;
		String PhysDiskID = "* INVALID DISK ID SUPPLIED *";
		MpiEvent			newEvent = null;

		// create a local instance of the driver pages
		dp = new RealDriverPages(AdapterIndex);

		// Both the failure return and the normal path call unlockInterface on ILock once the
		// buffer is no longer needed.
		LsiSystem.checkLockAndClearBuffers();

		try
		{
			// Get the event page
			dp.drvGetEventsPage();
		}
		catch (LsiException le)
		{
			if(CimInitializer.PrintDebug)
				System.out.println(le.toString());

			// Unlock the interface and exit
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return;
		}

		// Each entry takes evSize (4) ints in DataBufFromMpi: event, context, a packed volume word
		// and a packed sense word.
		int num_entries = Adapter.getDriverInfo().getEventEntries();

		// Allocate a Vector of the required size
		Vector eventQueue = new Vector(num_entries);

		int n = 0;
		for(int j = 0; j < num_entries; j++)
		{
			event =      LsiSystem.DataBufFromMpi[evSize * j];
			eventContext = LsiSystem.DataBufFromMpi[evSize * j + 1];
			// Word 2 packs bytes low to high as volumeID, volumeBus, reasonCode, physDiskNum. For
			// example, 0x0A030201 gives volume 1, bus 2, reason 3, disk 10.
			volumeID =   LsiSystem.DataBufFromMpi[evSize * j + 2] & 0x000000ff;
			volumeBus =  (LsiSystem.DataBufFromMpi[evSize * j + 2] & 0x0000ff00) >> 8;
			reasonCode = (LsiSystem.DataBufFromMpi[evSize * j + 2] & 0x00ff0000) >> 16;
			physDiskNum = (LsiSystem.DataBufFromMpi[evSize * j + 2] & 0xff000000) >>> 24;
			// Word 3 holds ASC in its low byte and ASCQ in the next byte.
			asc =        LsiSystem.DataBufFromMpi[evSize * j + 3] & 0x000000ff;
			ascq =       (LsiSystem.DataBufFromMpi[evSize * j + 3] & 0x0000ff00) >> 8;

			// Only contexts strictly above the stored one are new. The slot starts at 0, so the
			// first poll takes every entry with a positive context.
			if (eventContext > LastEventContextArr[AdapterIndex])
			{
				newEvent = new MpiEvent(event, eventContext, volumeID, volumeBus,
						reasonCode, physDiskNum, asc, ascq);

				eventQueue.add(newEvent);
				n++;
			}
		}

		// Unlock the interface
		InterfaceLock.unlockInterface(LsiSystem.ILock);

		// With no new events, the stored context for this adapter stays unchanged.
		if (n == 0) return;

		// Sort the Events received from the LSI Adapter
		eventQueue = sortEventQueue (eventQueue, n);

		// Store the latest event's context in our local variable
		LastEventContextArr[AdapterIndex] =
						((MpiEvent)eventQueue.get(n-1)).getEventContext();

		// Now Handle all Events that we receive in this iteration.
		// The events MUST be sorted in order of their context no.s
		for(Iterator iter = eventQueue.iterator(); iter.hasNext();)
		{
			newEvent = (MpiEvent)iter.next();

			if(CimInitializer.PrintDebug)
			{
				System.out.println("RAID_STATUS_MASK = " + RAID_STATUS_MASK);
				System.out.println("EVENT = " + newEvent.getEvent());
			}

			// Events that pass neither test are ignored.
			if ((newEvent.getEvent() == RAID_STATUS_CHANGE) ||
			    ((newEvent.getEvent() & RAID_STATUS_MASK) == RAID_STATUS_MASK))
			{
				// This is RAID Status Event

				// Check the Reason Code to figure out what happened
				reasonCode = newEvent.getReasonCode();
				switch(reasonCode)
				{
				case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_STATUS_CHANGED:
				{
					LsiTarget imVirtualDrive = null;

					Iterator i = Adapter.getTargets().iterator();
					// Find the first IM virtual drive among the targets.
					while (i.hasNext())
					{
						// Get the next target.
						imVirtualDrive = (LsiTarget) i.next();
						// Stop at the IM virtual drive.
						if (imVirtualDrive.isImVirtualDrive() == true)
							break;
					}
					// If no target is an IM drive, the loop leaves the last target here, so the
					// test is repeated.
					if (imVirtualDrive != null && imVirtualDrive.isImVirtualDrive() == true)
					{
						// Saved before parseRaidVolume0 refreshes the drive, so the checks below
						// compare previous and current state.
						int OldRedStatus = imVirtualDrive.getEventRedundancyStatus();
						int OldStatusRedundancy = imVirtualDrive.getEventStorageRedundancy();

						try
						{
							// Get the Raid Page 0
							imVirtualDrive.parseRaidVolume0();
							// Now all the LsiRaidVolume objects are populated with fresh data
						}
						catch (LsiException le)
						{
							// If the volume page cannot be read, this event is dropped and the
							// next one is handled.
							continue;
						}

						// Now check whether Degraded Status Event has occured
						// We can check this by comparing the newly populated object
						// for the volume VolumeID
						// The OLD value is on 2 and the new value is on 3.
						// THis indicates the degraded state.
						if (OldRedStatus == 2 &&
						    imVirtualDrive.getRedundancyStatus() == 3)
						{
							// This is the Degraded State.
							// Now get the SCSI id of the physical Disk that has failed
							// to send it in the arguments of the event.
							VolumeID = Integer.toString(newEvent.getVolumeID());

							// Reports the first disk whose status has bit 0 set, skipping disks
							// whose page cannot be read. If none matches, PhysDiskID keeps its
							// earlier value, which starts as the invalid-ID text.
							Iterator it = ((LsiSCSIAdapter)Adapter).getRaidPhysTargets().iterator();
							LsiRaidPhysDrive raidPhysDrive;

							while (it.hasNext())
							{
								raidPhysDrive = (LsiRaidPhysDrive)it.next();

								try
								{
									raidPhysDrive.parsePhysDiskPage0();
								}
								catch (LsiException le)
								{
									continue;
								}

								// Now the raidPhysDrive contains the fresh
								// information about the physical Disk
								// Now get the state of the physical disk
								// by looking at physicalDiskStatus
								int one = raidPhysDrive.getDiskStatus();
								// AND the disk status with 0x0000 0001
								// If the result Remains same then this physical
								// disk has failed
								if ((one & 1) == 1)
								{
									// This physical disk has failed
									// Get this disk's SCSI id.
									PhysDiskID = Integer.toString(raidPhysDrive.getScsiAddress()&0xff);
									break;
								}
							}
							if (CimInitializer.LogErrors)
							{
								// Send the Log Event
								LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR,
										MpiEvent.LOG_RAID_VOL_REDUCED, 2,
										new String[] {VolumeID, PhysDiskID});

							}

							// Update the New Status
							imVirtualDrive.setEventRedundancyStatus(
									imVirtualDrive.getRedundancyStatus());
							// Stored values are updated only when one of the three transitions is
							// logged; any other change leaves them as they were.
							imVirtualDrive.setEventStorageRedundancy(
									imVirtualDrive.getStorageRedundancy());
						}
						else if (OldStatusRedundancy == 0 &&
							imVirtualDrive.getStorageRedundancy() == 4)
						{
							// Send the event indicating that resynch has started
							((LsiSCSIAdapter)Adapter).setResynchStartTime(
									System.currentTimeMillis());

							VolumeID = Integer.toString(newEvent.getVolumeID());
							if (CimInitializer.LogErrors)
								LsiSystem.Interface.writeEvent(
										MpiEvent.SEVERITY_INFO,
										MpiEvent.LOG_RAID_RESYNCH_STARTED,
										1,
										new String[] {VolumeID});


							// Update the New Status
							imVirtualDrive.setEventRedundancyStatus(
									imVirtualDrive.getRedundancyStatus());
							imVirtualDrive.setEventStorageRedundancy(
									imVirtualDrive.getStorageRedundancy());
						}
						// Resynch complete means going from Degraded to Normal state
						else if (OldRedStatus == 3 &&
								imVirtualDrive.getRedundancyStatus() == 2)
						{
							// Whole minutes since setResynchStartTime, truncated. For example,
							// 150000 ms gives "2 Minutes", and under 60000 ms gives "less than 1
							// Minute".
							long timeTaken =
								(System.currentTimeMillis() -
								((LsiSCSIAdapter)Adapter).getResynchStartTime()) / 60000;
							String timeTakenString = "";

							VolumeID = Integer.toString(newEvent.getVolumeID());
							if (timeTaken < 1)
								timeTakenString = "less than 1 Minute";
							else if (timeTaken == 1)
								timeTakenString = Long.toString(timeTaken) +
															" Minute";
							else
								timeTakenString = Long.toString(timeTaken) +
															" Minutes";
							if (CimInitializer.LogErrors)
								LsiSystem.Interface.writeEvent(
										MpiEvent.SEVERITY_INFO,
										MpiEvent.LOG_RAID_RESYNC_COMPLETED, 2,
										new String[] {VolumeID, timeTakenString});

							// Update the New Status
							imVirtualDrive.setEventRedundancyStatus(
									imVirtualDrive.getRedundancyStatus());
							imVirtualDrive.setEventStorageRedundancy(
									imVirtualDrive.getStorageRedundancy());
						 }
						}
					break;
				} // end of MPI_EVENT_RAID_RC_VOLUME_STATUS_CHANGED

				case MpiEvent.MPI_EVENT_RAID_RC_PHYSDISK_STATUS_CHANGED:
				{
					// Find the physical disk whose status changed and
					// check whether it still responds
					int changedPhysDiskNum = newEvent.getPhysDiskNum();

					Iterator physIter = ((LsiSCSIAdapter)Adapter).getRaidPhysTargets().iterator();
					LsiRaidPhysDrive raidPhysDrive;

					// Check each physical disk
					while(physIter.hasNext())
					{
						raidPhysDrive = (LsiRaidPhysDrive)physIter.next();
						// Only the disk numbered in the event is tested. An exception from the
						// test is ignored; an error is logged only if the SCSI status then reads
						// "Unknown".
						if (raidPhysDrive.getPhysDiskNum() == changedPhysDiskNum)
						{
							// Get the scsiAddress of this disk
							PhysDiskID = Integer.toString(raidPhysDrive.getScsiAddress()&0xff);
							try
							{
								raidPhysDrive.raidTestUnitReady();
							}
							catch(LsiException le)
							{
							}

							if(raidPhysDrive.getScsiStatus().equals("Unknown"))
							{
								// The disk status could not be determined
								if (CimInitializer.LogErrors)
								{
									PhysDiskID = Integer.toString(raidPhysDrive.getScsiAddress()&0xff);
									LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_DEVICE_ERROR, 1, new String[] {"IM Physical Disk " + PhysDiskID});
								}
								break;
							}
						}
					}
					break;
			    } // end of MPI_EVENT_RAID_RC_PHYSDISK_STATUS_CHANGED

				case MpiEvent.MPI_EVENT_RAID_RC_SMART_DATA:
				{
					// This is a S.M.A.R.T Data Event
					// Get the volume node that indicated the Error
					LsiTarget imVirtualDrive = null;

					Iterator i = Adapter.getTargets().iterator();
					// Find the first IM virtual drive among the targets.
					while (i.hasNext())
					{
						// Get the next target.
						imVirtualDrive = (LsiTarget) i.next();
						// Stop at the IM virtual drive.
						if (imVirtualDrive.isImVirtualDrive() == true)
							break;
					}
					// The ID is the low byte of the IM drive's SCSI address, as in the disk
					// lookups, or the event's volume ID when no IM drive is found.
					VolumeID = (imVirtualDrive != null && imVirtualDrive.isImVirtualDrive())
							? Integer.toString(imVirtualDrive.getScsiAddress()&0xff)
							: Integer.toString(newEvent.getVolumeID());

					// Get the physical disk number on which the S.M.A.R.T error
					// has occured
					physDiskNum = newEvent.getPhysDiskNum();

					// Look up this disk's SCSI id.
					Iterator it = ((LsiSCSIAdapter)Adapter).getRaidPhysTargets().iterator();
					LsiRaidPhysDrive raidPhysDrive;

					while (it.hasNext())
					{
						// Get the next physical disk and check whether the physical
						// disk number macthes with the arguments in the Event
						raidPhysDrive = (LsiRaidPhysDrive)it.next();
						// There is no break, so if several disks share the number, the last match
						// is reported.
						if(raidPhysDrive.getPhysDiskNum() == physDiskNum)
						{
							// This is the physical disk on which the S.M.A.R.T
							// error has occured
							// Get its SCSI id.
							PhysDiskID = Integer.toString(raidPhysDrive.getScsiAddress()&0xff);
						}
					}

					// Unpadded hex; for example, ASC 4 and ASCQ 0x1B give " ASC: 0x4 ASCQ: 0x1b".
					String smartData = " ASC: 0x" + Integer.toHexString(newEvent.getASC())
									   + " ASCQ: 0x" + Integer.toHexString(newEvent.getASCQ());
					// Now send the Log message
					if (CimInitializer.LogErrors)
						LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_RAID_SMART_ERROR, 3, new String[] {VolumeID, PhysDiskID, smartData});
					break;
				} // end of MPI_EVENT_RAID_RC_SMART_DATA

				default:
				{
				}
			} // End Switch
			}
		}
	}

	/** This method sorts all the Events received from the LSI Adapter */
	public Vector sortEventQueue(Vector eventQueue, int evNumber)
	{
		// Sorts the first evNumber elements in place by ascending event context and returns the
		// same Vector. Equal contexts are never swapped.
		for(int i = 0; i < evNumber - 1; i++)
		{
			for(int j = 0; j < evNumber - 1 - i; j++)
			{
				MpiEvent firstMpiEvent = (MpiEvent)eventQueue.get(j);
				MpiEvent secondMpiEvent = (MpiEvent)eventQueue.get(j+1);

				if(firstMpiEvent.compareTo(secondMpiEvent) > 0)
				{
					// The first Event is greater than the second event
					// Swap the 2 events

					eventQueue.setElementAt(secondMpiEvent, j);
					eventQueue.setElementAt(firstMpiEvent, j + 1);
				}
			}
		}
		return eventQueue;
	}

	/** Default constructor */
	private EventThread() {}
}
