/*
 * Runs as one discovery task that connects to a CIM server and caches, for each of a fixed set of
 * LSI classes, the object paths returned by enumInstances and the full instances fetched with
 * getInstance. run fills the classes in a fixed order. Each group is filled inside its own lock
 * object, and a class is filled only while its path list is still null, so a later call to run on
 * the same object skips classes already attempted. Before each class and after each enumerated
 * path, exitNow checks the interrupt flag and the shared cache's exception state, and the task
 * stops early if either is set. The discovery thread count is raised at the start and lowered once
 * on each normal or early return, with notifyAll on the shared outstanding-threads lock. Failures
 * are appended to the LSICache exception and message lists rather than thrown.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/**
 * run needs an object built with the two-argument constructor, because it reads aLsiCache and
 * aHashData before its try block and uses ns to open the client.
 */
public class LSIDeviceCache implements Runnable
{
	/**
	 * Supplies the outstanding-threads lock, the exception and error-message lists that run
	 * appends to, and the hasCaughtExceptions flag that exitNow checks.
	 */
	private LSICache aLsiCache;
	/**
	 * Source of the connection settings (address, name path, user name, password), the interrupt
	 * flag read by exitNow, and the discovery thread counter that run raises and lowers.
	 */
	private LSIHashData aHashData;
	/**
	 * Loaded once for the class using the default locale; run reads only key Msg27 from it, as the
	 * message added for a read timeout.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * Built once in the constructor and used both to open the CIMClient and to set the namespace
	 * on the object path for the first seventeen classes.
	 */
	private CIMNameSpace ns;

	/**
	 * Leaves aHashData, aLsiCache and ns null, and run reads all three.
	 */
	public LSIDeviceCache()
	{}
	
	/**
	 * Reads the address and name path from hashData at once, so hashData must be non-null and
	 * already hold them; later changes to those values do not reach ns.
	 */
	public LSIDeviceCache(LSIHashData hashData, LSICache lsiCache)
	{
		this.aHashData = hashData;
		this.aLsiCache = lsiCache;
		ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
	}
	
	/**
	 * Returns true when discovery was interrupted or the shared cache already holds caught
	 * exceptions, and in that case also does this task's cleanup: it lowers the thread count under
	 * the outstanding-threads lock, wakes waiters and closes cc. Because the cleanup happens here,
	 * a caller that gets true must return from run at once; carrying on would reach the final
	 * decrement in run and lower the count a second time. When it returns false it changes
	 * nothing.
	 */
	private boolean exitNow(CIMClient cc)
	{
		if (aHashData.getDiscoveryInterrupt() || aLsiCache.hasCaughtExceptions())
		{
			// notifyAll must be called while holding the monitor of the same object, or it throws
			// IllegalMonitorStateException; the decrement sits in the same block so a woken waiter
			// sees the new count.
			synchronized(aLsiCache.getThreadsOutstandingLock())
			{
				aHashData.decrementDiscoveryThreadCount();
				aLsiCache.getThreadsOutstandingLock().notifyAll();
			}
			// Any error from close is ignored because the task is stopping in any case; run passes
			// the client it has already opened.
			if(cc != null)
			{
				try
				{
					cc.close();
				}
				catch (CIMException oce)
				{ }
			}
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Path list for LSI_CollectedMSEs. It stays null until run reaches this class and becomes
	 * non-null just before enumInstances is called, so null means not yet attempted, not no
	 * instances found.
	 */
	private ArrayList cache_enum_LSI_CollectedMSEs;
	/**
	 * Instances fetched with getInstance for the paths above, in the same order; at most one entry
	 * shorter than the path list, when a getInstance call fails or an exit happens after a path
	 * was stored.
	 */
	private ArrayList cache_inst_LSI_CollectedMSEs;
	/**
	 * Monitor held by run while this class is filled. Each lock field is a distinct object made
	 * with new, while Boolean.valueOf(false) would return the single shared Boolean.FALSE and
	 * merge every lock into one.
	 */
	private Boolean cache_enum_LSI_CollectedMSEs_Lock = new Boolean(false);
	/**
	 * The getters synchronize on this object, not on the class lock run holds while filling, so
	 * they do not wait for a fill in progress; waiting on the object from the matching lock getter
	 * does.
	 */
	public synchronized ArrayList getEnumCollectedMSEs() {return cache_enum_LSI_CollectedMSEs;}
	public synchronized ArrayList getInstCollectedMSEs() {return cache_inst_LSI_CollectedMSEs;}
	/**
	 * Returns the monitor run holds while filling this class; run calls notifyAll on it when the
	 * block completes and before each early exit from it.
	 */
	public synchronized Boolean getCollectedMSEsLock() {return cache_enum_LSI_CollectedMSEs_Lock;}
	
	/**
	 * Same arrangement as CollectedMSEs for LSI_DeviceSAPImplementation: path list, instance list,
	 * lock and three getters.
	 */
	private ArrayList cache_enum_LSI_DeviceSAPImplementation;
	private ArrayList cache_inst_LSI_DeviceSAPImplementation;
	private Boolean cache_enum_LSI_DeviceSAPImplementation_Lock = new Boolean(false);
	public synchronized ArrayList getEnumDeviceSAPImplementation() {return cache_enum_LSI_DeviceSAPImplementation;}
	public synchronized ArrayList getInstDeviceSAPImplementation() {return cache_inst_LSI_DeviceSAPImplementation;}
	public synchronized Boolean getDeviceSAPImplementationLock() {return cache_enum_LSI_DeviceSAPImplementation_Lock;}
	
	/**
	 * Same arrangement for LSI_InLogicalNetwork, the first class run fills.
	 */
	private ArrayList cache_enum_LSI_InLogicalNetwork;
	private ArrayList cache_inst_LSI_InLogicalNetwork;
	private Boolean cache_enum_LSI_InLogicalNetwork_Lock = new Boolean(false);
	public synchronized ArrayList getEnumInLogicalNetwork() {return cache_enum_LSI_InLogicalNetwork;}
	public synchronized ArrayList getInstInLogicalNetwork() {return cache_inst_LSI_InLogicalNetwork;}
	public synchronized Boolean getInLogicalNetworkLock() {return cache_enum_LSI_InLogicalNetwork_Lock;}
	
	/**
	 * Same arrangement for LSI_LogicalNetwork.
	 */
	private ArrayList cache_enum_LSI_LogicalNetwork;
	private ArrayList cache_inst_LSI_LogicalNetwork;
	private Boolean cache_enum_LSI_LogicalNetwork_Lock = new Boolean(false);
	public synchronized ArrayList getEnumLogicalNetwork() {return cache_enum_LSI_LogicalNetwork;}
	public synchronized ArrayList getInstLogicalNetwork() {return cache_inst_LSI_LogicalNetwork;}
	public synchronized Boolean getLogicalNetworkLock() {return cache_enum_LSI_LogicalNetwork_Lock;}

	/* The following device classes share one lock */
	private ArrayList cache_enum_LSI_AlarmDevice;
	private ArrayList cache_enum_LSI_CDROMDrive;
	private ArrayList cache_enum_LSI_DiskDrive;
	private ArrayList cache_enum_LSI_DVDDrive;
	private ArrayList cache_enum_LSI_EnclosureCollection;
	private ArrayList cache_enum_LSI_Fan;
	private ArrayList cache_enum_LSI_NumericSensor;
	private ArrayList cache_enum_LSI_PowerSupply;
	private ArrayList cache_enum_LSI_SafteProcessor;
	private ArrayList cache_enum_LSI_TapeDrive;
	private ArrayList cache_enum_LSI_WormDrive;
	/**
	 * The twelve device path lists have no getters in this class; inside run they act as the
	 * attempted markers tested by the null checks, and only the instance lists are exposed.
	 */
	private ArrayList cache_enum_LSI_MagnetoOpticalDrive;
	
	/**
	 * Instance getters for the device group. All twelve classes share getDeviceLock, so one wait
	 * on that lock covers the whole group.
	 */
	public synchronized ArrayList getInstAlarmDevice() {return cache_inst_LSI_AlarmDevice;}
	public synchronized ArrayList getInstCDROMDrive() {return cache_inst_LSI_CDROMDrive;}
	/**
	 * Holds instances of the CIM class LSI_CollectionOfEnclosureComponents; the field name differs
	 * from the class name.
	 */
	public synchronized ArrayList getInstEnclosureCollection() {return cache_inst_LSI_EnclosureCollection;}
	public synchronized ArrayList getInstDiskDrive() {return cache_inst_LSI_DiskDrive;}
	public synchronized ArrayList getInstDVDDrive() {return cache_inst_LSI_DVDDrive;}
	public synchronized ArrayList getInstFan() {return cache_inst_LSI_Fan;}
	public synchronized ArrayList getInstNumericSensor() {return cache_inst_LSI_NumericSensor;}
	public synchronized ArrayList getInstPowerSupply() {return cache_inst_LSI_PowerSupply;}
	/**
	 * Holds instances of LSI_SafteProcessorDevice, stored in the SafteProcessor field.
	 */
	public synchronized ArrayList getInstSafteProcessorDevice() {return cache_inst_LSI_SafteProcessor;}
	public synchronized ArrayList getInstTapeDrive() {return cache_inst_LSI_TapeDrive;}
	/**
	 * Holds instances of LSI_WORMDrive, stored in the WormDrive field.
	 */
	public synchronized ArrayList getInstWormDrive() {return cache_inst_LSI_WormDrive;}
	public synchronized ArrayList getInstMagnetoOpticalDrive() {return cache_inst_LSI_MagnetoOpticalDrive;}
	private ArrayList cache_inst_LSI_AlarmDevice;
	private ArrayList cache_inst_LSI_CDROMDrive;
	private ArrayList cache_inst_LSI_EnclosureCollection;
	private ArrayList cache_inst_LSI_DiskDrive;
	private ArrayList cache_inst_LSI_DVDDrive;
	private ArrayList cache_inst_LSI_Fan;
	private ArrayList cache_inst_LSI_NumericSensor;
	private ArrayList cache_inst_LSI_PowerSupply;
	private ArrayList cache_inst_LSI_SafteProcessor;
	private ArrayList cache_inst_LSI_TapeDrive;
	private ArrayList cache_inst_LSI_WormDrive;
	private ArrayList cache_inst_LSI_MagnetoOpticalDrive;
	/**
	 * One monitor for all twelve device classes: run fills them one after another inside a single
	 * synchronized block and notifies once at its end or at an early exit.
	 */
	private Boolean cache_enum_LSI_Device_Lock = new Boolean(false);

	public synchronized Boolean getDeviceLock() {return cache_enum_LSI_Device_Lock;}
	
	/**
	 * Filled last by run, after SCSIInterface, under its own lock.
	 */
	private ArrayList cache_enum_LSI_MediaPresent;
	private ArrayList cache_inst_LSI_MediaPresent;
	private Boolean cache_enum_LSI_MediaPresent_Lock = new Boolean(false);
	public synchronized ArrayList getEnumMediaPresent() {return cache_enum_LSI_MediaPresent;}
	public synchronized ArrayList getInstMediaPresent() {return cache_inst_LSI_MediaPresent;}
	public synchronized Boolean getMediaPresentLock() {return cache_enum_LSI_MediaPresent_Lock;}
	
	/**
	 * Filled under its own lock after the device group.
	 */
	private ArrayList cache_enum_LSI_SCSIInterface;
	private ArrayList cache_inst_LSI_SCSIInterface;
	private Boolean cache_enum_LSI_SCSIInterface_Lock = new Boolean(false);
	
	 public synchronized ArrayList getEnumSCSIInterface() {
		 return cache_enum_LSI_SCSIInterface;
	 }
	
	public synchronized ArrayList getInstSCSIInterface() {return cache_inst_LSI_SCSIInterface;}
	public synchronized Boolean getSCSIInterfaceLock() {return cache_enum_LSI_SCSIInterface_Lock;}
	
	/**
	 * Filled third, after DeviceSAPImplementation.
	 */
	private ArrayList cache_enum_LSI_StorageExtent;
	private ArrayList cache_inst_LSI_StorageExtent;
	private Boolean cache_enum_LSI_StorageExtent_Lock = new Boolean(false);
	public synchronized ArrayList getEnumStorageExtent() {return cache_enum_LSI_StorageExtent;}
	public synchronized ArrayList getInstStorageExtent() {return cache_inst_LSI_StorageExtent;}
	public synchronized Boolean getStorageExtentLock() {return cache_enum_LSI_StorageExtent_Lock;}
	
	/**
	 * Opens one client connection and fills each cached class in turn, treating the device group
	 * as one locked unit. Every class block follows one pattern: check exitNow, create both lists,
	 * enumerate the paths, and fetch the instance for each path, checking exitNow again after each
	 * path. The outer try catches any Exception thrown outside the per-class handlers, such as a
	 * failed connection, records it, and still falls through to the final decrement and close.
	 */
	public void run()
	{
		int exceptionCounter = 0;
		// For the class being filled, tells whether the enumeration has returned at least one
		// path; it is reset before each enumInstances call and read by the catch handlers.
		boolean enumExist = false;
		CIMObjectPath op,cop;
		CIMInstance inst;
		// Declared outside the try so the final close can reach it; it stays null if the client
		// constructor throws.
		CIMClient cc = null;

		// The raise comes before any network work, so each later decrement, in exitNow or at the
		// end, has a matching increment.
		synchronized(aLsiCache.getThreadsOutstandingLock())
		{
			aHashData.incrementDiscoveryThreadCount();
			aLsiCache.getThreadsOutstandingLock().notifyAll();
		}
		
		try
		{
			// A failure here goes straight to the outer catch, so no class is attempted, cc stays
			// null and close is skipped.
			cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(), LSIUtil.getType());
			
			// This one path object is reused for the first seventeen classes, and only its object
			// name changes; the namespace set here carries over to each of them.
			op = new CIMObjectPath();
			op.setNameSpace(ns.getNameSpace());
			
			// The class lock is held for the whole fill, so a reader waiting on it wakes only
			// after both lists are finished or the block has exited.
			synchronized(cache_enum_LSI_InLogicalNetwork_Lock)
			{
				// Null means this class was never attempted on this object. Once the lists are
				// created below, a later run call skips the class even if the enumeration failed
				// and left them empty.
				if (cache_enum_LSI_InLogicalNetwork == null)
				{
					op.setObjectName("LSI_InLogicalNetwork");
					try{
						// Checked before the lists are created, so an exit here leaves the field
						// null and the class open to a later run.
						if(exitNow(cc))
						{
							// Waiters on this lock are woken before the early return; leaving the
							// synchronized block then releases the monitor.
							this.cache_enum_LSI_InLogicalNetwork_Lock.notifyAll();
							return;
						}
						// Both lists are created before the network call, so from here on the
						// field is non-null whatever the outcome.
						cache_enum_LSI_InLogicalNetwork = new ArrayList();
						cache_inst_LSI_InLogicalNetwork = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							// The path is stored before the exit check and before getInstance, so
							// an early exit or a failed getInstance leaves the path list one entry
							// longer. Example: three paths where the second getInstance throws
							// leave two paths, one instance, and the third path never read.
							cache_enum_LSI_InLogicalNetwork.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_InLogicalNetwork_Lock.notifyAll();
								return;
							}
							// Set only after a path has been read, so it proves the enumeration
							// returned at least one element.
							enumExist = true;
							// One round trip per path. A CIMException here leaves the loop for the
							// catch and abandons the remaining paths of this class.
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_InLogicalNetwork.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						// The timeout is matched by exact toString text, so one reported with any
						// other wording falls to the else branch. A matched timeout is recorded
						// whatever has already been fetched.
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							// The message text comes from the bundle key Msg27; the other messages
							// in run are fixed English strings.
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							// For other errors, the exception is recorded only when enumExist is
							// set and no instance has been stored yet. A failure after one or more
							// instances were stored is not added to the exception list. enumExist
							// is reset before enumInstances, so a failure of that call itself goes
							// unrecorded.
							if (enumExist == true && cache_inst_LSI_InLogicalNetwork.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of InLogicalNetwork of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				// Reached on normal completion and after a handled CIMException, waking readers of
				// this class.
				this.cache_enum_LSI_InLogicalNetwork_Lock.notifyAll();
			}
			
			// Same pattern as the InLogicalNetwork block, under the DeviceSAPImplementation lock.
			synchronized(cache_enum_LSI_DeviceSAPImplementation_Lock)
			{
				if (cache_enum_LSI_DeviceSAPImplementation == null)
				{
					op.setObjectName("LSI_DeviceSAPImplementation");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_DeviceSAPImplementation_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_DeviceSAPImplementation = new ArrayList();
						cache_inst_LSI_DeviceSAPImplementation = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_DeviceSAPImplementation.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_DeviceSAPImplementation_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_DeviceSAPImplementation.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							// Since enumExist is reset per class and becomes true only after a
							// path is read, this test holds only when the very first getInstance
							// of this class failed.
							if (enumExist == true && cache_inst_LSI_DeviceSAPImplementation.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of DeviceSAPImplementation of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				this.cache_enum_LSI_DeviceSAPImplementation_Lock.notifyAll();
			}
			
			// Same pattern for LSI_StorageExtent under its own lock.
			synchronized(cache_enum_LSI_StorageExtent_Lock)
			{
				if (cache_enum_LSI_StorageExtent == null)
				{
					op.setObjectName("LSI_StorageExtent");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_StorageExtent_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_StorageExtent = new ArrayList();
						cache_inst_LSI_StorageExtent = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_StorageExtent.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_StorageExtent_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_StorageExtent.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_StorageExtent.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of StorageExtent of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				this.cache_enum_LSI_StorageExtent_Lock.notifyAll();
			}
			
			// Same pattern for LSI_LogicalNetwork under its own lock.
			synchronized(cache_enum_LSI_LogicalNetwork_Lock)
			{
				if (cache_enum_LSI_LogicalNetwork == null)
				{
					op.setObjectName("LSI_LogicalNetwork");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_LogicalNetwork = new ArrayList();
						cache_inst_LSI_LogicalNetwork = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_LogicalNetwork.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_LogicalNetwork.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_LogicalNetwork.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of LogicalNetwork of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				this.cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
			}
			
			// Same pattern for LSI_CollectedMSEs; this is the last class to reuse op before the
			// device group.
			synchronized(cache_enum_LSI_CollectedMSEs_Lock)
			{
				if (cache_enum_LSI_CollectedMSEs == null)
				{
					op.setObjectName("LSI_CollectedMSEs");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_CollectedMSEs = new ArrayList();
						cache_inst_LSI_CollectedMSEs = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);

						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_CollectedMSEs.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_CollectedMSEs.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_CollectedMSEs.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of CollectedMSEs of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				this.cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
			}
			
			/* All device classes are filled under the shared device lock */
			synchronized(cache_enum_LSI_Device_Lock)
			{
				// Each device class block tests only its own path list, so classes already filled
				// by an earlier run are skipped one by one while the rest of the group is still
				// filled.
				if (cache_enum_LSI_AlarmDevice == null)
				{
					op.setObjectName( "LSI_AlarmDevice");
					try{
						// An exit here or in any later device block leaves that class and every
						// device class after it null, while earlier classes in the group keep
						// their filled lists.
						if(exitNow(cc))
						{
							// Every device block notifies the shared device lock, not a lock of
							// its own, before returning.
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_AlarmDevice = new ArrayList();
						cache_inst_LSI_AlarmDevice = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_AlarmDevice.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_AlarmDevice.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_AlarmDevice.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of AlarmDevice of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
			
				// Same pattern for LSI_CDROMDrive inside the shared device lock.
				if (cache_enum_LSI_CDROMDrive == null)
				{
					op.setObjectName( "LSI_CDROMDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_CDROMDrive = new ArrayList();
						cache_inst_LSI_CDROMDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_CDROMDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_CDROMDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_CDROMDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of CDROMDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				// Queries LSI_CollectionOfEnclosureComponents but stores the results in the
				// EnclosureCollection fields and uses that name in its message.
				if (cache_enum_LSI_EnclosureCollection == null)
				{
					op.setObjectName("LSI_CollectionOfEnclosureComponents");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_EnclosureCollection = new ArrayList();
						cache_inst_LSI_EnclosureCollection = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_EnclosureCollection.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_EnclosureCollection.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_EnclosureCollection.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of EnclosureCollection of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
			
				// Same pattern for LSI_DiskDrive.
				if (cache_enum_LSI_DiskDrive == null)
				{
					op.setObjectName("LSI_DiskDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_DiskDrive = new ArrayList();
						cache_inst_LSI_DiskDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_DiskDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_DiskDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_DiskDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of DiskDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				// Same pattern for LSI_DVDDrive.
				if (cache_enum_LSI_DVDDrive == null)
				{
					op.setObjectName("LSI_DVDDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_DVDDrive = new ArrayList();
						cache_inst_LSI_DVDDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_DVDDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_DVDDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_DVDDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of DVDDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				// Same pattern for LSI_Fan.
				if (cache_enum_LSI_Fan == null)
				{
					op.setObjectName("LSI_Fan");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_Fan = new ArrayList();
						cache_inst_LSI_Fan = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_Fan.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_Fan.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_Fan.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of Fan of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				// MagnetoOpticalDrive is filled here, between Fan and NumericSensor, although its
				// fields are declared last in the group.
				if (cache_enum_LSI_MagnetoOpticalDrive == null)
				{
					op.setObjectName("LSI_MagnetoOpticalDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_MagnetoOpticalDrive = new ArrayList();
						cache_inst_LSI_MagnetoOpticalDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
			
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_MagnetoOpticalDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_MagnetoOpticalDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_MagnetoOpticalDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of MagnetoOpticalDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				// Same pattern for LSI_NumericSensor.
				if (cache_enum_LSI_NumericSensor == null)
				{
					op.setObjectName("LSI_NumericSensor");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_NumericSensor = new ArrayList();
						cache_inst_LSI_NumericSensor = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_NumericSensor.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_NumericSensor.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_NumericSensor.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of NumericSensor of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}

				// Same pattern for LSI_PowerSupply.
				if (cache_enum_LSI_PowerSupply == null)
				{
					op.setObjectName("LSI_PowerSupply");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_PowerSupply = new ArrayList();
						cache_inst_LSI_PowerSupply = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_PowerSupply.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_PowerSupply.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_PowerSupply.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of PowerSupply of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}

				if (cache_enum_LSI_SafteProcessor == null)
				{
					// The CIM class name carries a Device suffix that the cache fields do not.
					op.setObjectName("LSI_SafteProcessorDevice");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_SafteProcessor = new ArrayList();
						cache_inst_LSI_SafteProcessor = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_SafteProcessor.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_SafteProcessor.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_SafteProcessor.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of SafteProcessorDevice of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
			
				if (cache_enum_LSI_TapeDrive == null)
				{
					// Same pattern for LSI_TapeDrive.
					op.setObjectName("LSI_TapeDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_TapeDrive = new ArrayList();
						cache_inst_LSI_TapeDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_TapeDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_TapeDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_TapeDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of TapeDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				if (cache_enum_LSI_WormDrive == null)
				{
					// The CIM class name is spelled WORMDrive, while the fields and message use
					// WormDrive.
					op.setObjectName("LSI_WORMDrive");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_Device_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_WormDrive = new ArrayList();
						cache_inst_LSI_WormDrive = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_WormDrive.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_Device_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_WormDrive.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_WormDrive.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of WormDrive of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				
				// One notifyAll after all twelve device classes, so readers waiting on the device
				// lock wake only when the whole group is done.
				this.cache_enum_LSI_Device_Lock.notifyAll();
			}
			
			// Differs from the blocks above in three ways: op is replaced by a new path built from
			// the class name alone, with no setNameSpace call on it; the handler catches any
			// Exception; and getInstance runs before the exit check.
			synchronized(cache_enum_LSI_SCSIInterface_Lock)
			{ 
				if (cache_enum_LSI_SCSIInterface == null)
				{ 
					op = new CIMObjectPath("LSI_SCSIInterface");
					try
					{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_SCSIInterface_Lock.notifyAll();
							return;
						}
						cache_inst_LSI_SCSIInterface = new ArrayList();
					    cache_enum_LSI_SCSIInterface = new ArrayList();
						
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_SCSIInterface.add(cop);
							// The instance is fetched before exitNow, so on an exit the instance
							// just read is not stored and the path list ends one entry longer, as
							// in the other blocks.
							inst = cc.getInstance(cop, false);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_SCSIInterface_Lock.notifyAll();
								return;
							}
							enumExist = true;
							cache_inst_LSI_SCSIInterface.add(inst);
						}
					} catch (Exception ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_SCSIInterface.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of SCSIInterface of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				this.cache_enum_LSI_SCSIInterface_Lock.notifyAll();
			} 

			synchronized(cache_enum_LSI_MediaPresent_Lock)
			{
				if (cache_enum_LSI_MediaPresent == null)
				{
					// Like SCSIInterface, this uses a fresh path built from the class name with no
					// namespace set on it; the handler catches only CIMException again.
					op = new CIMObjectPath("LSI_MediaPresent");
					try{
						if(exitNow(cc))
						{
							this.cache_enum_LSI_MediaPresent_Lock.notifyAll();
							return;
						}
						cache_enum_LSI_MediaPresent = new ArrayList();
						cache_inst_LSI_MediaPresent = new ArrayList();
						enumExist =false;
						Enumeration enumeration = cc.enumInstances(op, false);
	
						while(enumeration.hasMoreElements())
						{
							cop = (CIMObjectPath)enumeration.nextElement();
							cache_enum_LSI_MediaPresent.add(cop);
							if(exitNow(cc))
							{
								this.cache_enum_LSI_MediaPresent_Lock.notifyAll();
								return;
							}
							enumExist = true;
							inst = cc.getInstance(cop, false);
							cache_inst_LSI_MediaPresent.add(inst);
						}
					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
						else
						{
							if (enumExist == true && cache_inst_LSI_MediaPresent.isEmpty() == true )
							{
								aLsiCache.getExceptionList().add(ce);
								aLsiCache.getErrorMessageList().add("An instance of MediaPresent of Device Cache is not found");
								enumExist = false;
							}
						}
					}
				}
				// Wakes readers of MediaPresent, the last cached class.
				this.cache_enum_LSI_MediaPresent_Lock.notifyAll();
			}
		} catch (Exception ce) {
			exceptionCounter++;
			aLsiCache.getExceptionList().add(ce);
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("Exception in LSIDeviceCache run() method"+ce);
		}
		
		// Reached on each path that did not return through exitNow, lowering the count once to
		// match the increment at the start.
		synchronized(aLsiCache.getThreadsOutstandingLock())
		{
			aHashData.decrementDiscoveryThreadCount();
			aLsiCache.getThreadsOutstandingLock().notifyAll();
		}
		// The client is closed only after the count is lowered; a close failure is ignored, and
		// close is skipped when the connection was never made.
		try
		{
			if (cc !=null)
				cc.close();
		}
		catch (CIMException oce)
		{ }
	}
}
