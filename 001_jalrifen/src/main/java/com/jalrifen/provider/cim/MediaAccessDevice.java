package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class MediaAccessDevice extends LogicalDevice
{

	/**
	 * Checks the target before reporting it. A failed check is caught and logged here, not thrown,
	 * so Capabilities and MediaIsLocked are set whatever the device state.
	 */
	protected void setMediaAccessDevProps(CIMInstance Ci, LsiTarget Target)
	{
		/* SCSI Capabilities vector */
		short Sequential = 2;
		short Random = 3;
		short Writes = 4;
		short Removable = 7;
		short Smart = 10;

		Vector Capabilities = new Vector();

		// Taken before the checks. An event is written only when the status string differs after
		// the checks.
		String oldStatus = Target.getScsiStatus();

		try
		{
			if(Target.isIrVirtualDrive())
			{
				ArrayList prevDiskList = Target.getPrevRVP0PhysDiskList();
				Target.parseRaidVolume0();

				// Rediscovery runs when the disk list changes: a disk is missing or added.
				if(!(Target.getRVP0PhysDiskList().containsAll(prevDiskList)) || !prevDiskList.containsAll(Target.getRVP0PhysDiskList()))
				{
					// notify() needs this monitor held. The flag and the count also change under
					// the same lock.
					synchronized(CimInitializer.DiscThread)
					{
						// The new list is stored first, so the next call compares against it and
						// does not trigger again.
						Target.setPrevRVP0PhysDiskList(Target.getRVP0PhysDiskList());
						CimInitializer.DiscThread.setForceRediscovery(true);
						CimInitializer.DiscThread.notify();

						LsiOperatingSystem.REDISCOVERY_COUNT++;

						if(CimInitializer.PrintDebug)
						{
							System.out.println("RediscoveryCount (disk map change) = " + LsiOperatingSystem.REDISCOVERY_COUNT);
						}
					}
				}

				/* First check may fail with a pending ASC/ASCQ condition */
				try
				{
					// This failure is only printed. A failure of the second call goes to the outer
					// catch.
					Target.testUnitReady();
				}
				catch(LsiException e)
				{
					System.out.println(e);
				}
				Target.testUnitReady();
			}
			else
			{
				if(Target.isIrPhysicalDrive())
				{
					try
					{
						((LsiRaidPhysDrive)Target).raidTestUnitReady();
					}
					catch(LsiException e)
					{
						/* First check may fail with a pending ASC/ASCQ condition */
					}
					((LsiRaidPhysDrive)Target).raidTestUnitReady();
				}
				else
				{
					/* Check status; little guessing for ASC/ASCQ errors here */
					try
					{
						Target.testUnitReady();
					}
					catch(LsiException e)
					{
						/*
							 * ASC/ASCQ could be "MEDIUM NOT PRESENT", which must be reported.
							 * But other ASC/ASCQ errors must be ignored.
							 */
					}
					// Only this second result sets MediaPresent. The rethrow reaches the outer
					// catch, which writes no event for ASC 0x3A.
					try
					{
						Target.testUnitReady();
						/* No error if it gets here */
						Target.setMediaPresent(true);
					}
					catch(LsiException e)
					{
						if(e.getAsc() == 0x3A/* "MEDIUM NOT PRESENT" */)
						{
							Target.setMediaPresent(false);
						}

						throw e;
					}

					// Type 0x01 is reported as Sequential below. Read capacity is also skipped
					// whenever a readiness check throws.
					if(Target.getDeviceType() != 0x01)
					{
						Target.parseReadCapacity();
					}
				}
			}
		}
		catch(LsiException e)
		{
			if(CimInitializer.PrintDebug)
			{
				System.out.println("Exception while Checking Device 0x" + Integer.toHexString(Target.getScsiAddress()) + " Status.");
				System.out.println(e);
			}

			if((e.getAsc() != 0x3A/* "MEDIUM NOT PRESENT" */) && CimInitializer.LogErrors && (!(oldStatus.equals(Target.getScsiStatus()))))
			{
				String[] eventDataArr = new String[1];

				if(Target.isImPhysicalDrive())
				{

					// Only the low byte is shown, e.g. address 0x0105 gives "5".
					eventDataArr[0] = "IM Phys Disk " + Integer.toString(Target.getScsiAddress() & 0xff);
				}
				else
				{
					eventDataArr[0] = Integer.toString(Target.getScsiAddress() & 0xff);
				}

				// Takes the interface lock, which is released by unlockInterface after the write.
				LsiSystem.checkLockAndClearBuffers();
				LsiSystem.Interface.writeEvent(3,
					0x06, 1,
					eventDataArr);
				InterfaceLock.unlockInterface(LsiSystem.ILock);
			}
		}

		// Never changed, so MediaIsLocked is true for every device.
		boolean bMediaLocked = true;

		/* create capabilities vector based on device type */
		int DevType = Target.getDeviceType();

		// Exactly one of Sequential or Random is always added.
		if(DevType == 0x01)
		{
			Capabilities.add(new Short(Sequential));
		}
		else
		{
			Capabilities.add(new Short(Random));
		}

		/* All device types except 0x05 and 0x10 have Write capability */
		if((DevType != 0x05) && (DevType != 0x10))
		{
			Capabilities.add(new Short(Writes));
		}

		if(Target.isRemovable())
		{
			Capabilities.add(new Short(Removable));
		}

		if(Target.isSmartEnabled())
		{
			Capabilities.add(new Short(Smart));
		}

		Ci.setProperty("Capabilities", new CIMValue(Capabilities, uInt16ArrCdt));
		Ci.setProperty("MediaIsLocked", new CIMValue(new Boolean(bMediaLocked), boolCdt));

		setLogicalDeviceProps(Ci, Target);
	}
}
