/*
 * Fills an in-memory cache of eight CIM classes for one host. run opens a CIMClient with the
 * address, namespace and credentials taken from LSIHashData, then handles the classes in a fixed
 * order: for each it enumerates object paths, fetches the instance for each path, and stores paths
 * and instances in paired lists. Each class's section runs while holding that class's own lock
 * object and ends with notifyAll on it, and the synchronized getters hand out those lists and
 * locks. Before each step run calls exitNow, which stops the thread when discovery is interrupted
 * or LSICache reports caught exceptions. Errors are appended to LSICache's exception and message
 * lists, and the shared discovery thread count is raised when run starts and lowered either in
 * exitNow or at the end of run.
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
 * Runs on its own thread and caches data for one host. A class section only runs while its path
 * list is still null, so a second run on the same object skips every class that was already
 * attempted.
 */
public class LSIFCCache implements Runnable {
	/**
	 * Shared by all instances and loaded once, for the default locale, when the class initializes;
	 * it supplies only the Msg27 text used for read timeouts. ResourceBundle.getBundle throws
	 * MissingResourceException if no MessageBundle is found, which makes class initialization
	 * fail.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

	/**
	 * Source of the host address, namespace path, user name and password, and also of the
	 * discovery interrupt flag and the discovery thread count that run and exitNow raise and
	 * lower.
	 */
	private LSIHashData aHashData;

	/**
	 * Supplies the monitor that guards the thread count, the exception and message lists this
	 * class appends to, and the hasCaughtExceptions flag that makes exitNow stop the run.
	 */
	private LSICache aLsiCache;

	/**
	 * Set by run and closed either by exitNow or at the end of run. It stays null if the CIMClient
	 * constructor throws, which is why both places that close it test for null.
	 */
	private CIMClient cc = null;
	private CIMNameSpace ns;

	/**
	 * Each CIM class has three fields: the object paths returned by enumeration, the instances
	 * fetched for those paths in the same order, and a lock. The lists stay null until run reaches
	 * that class, and null is what tells run the class has not been loaded yet.
	 */
	private ArrayList cache_enum_LSI_FibreChannelAdapter;
	private ArrayList cache_inst_LSI_FibreChannelAdapter;
	/**
	 * Each lock is created with new, so every class has its own Boolean object and its own
	 * monitor. run holds that monitor while filling the class's lists and calls notifyAll on it
	 * when done.
	 */
	private Boolean cache_enum_LSI_FibreChannelAdapter_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_FibrePort;
	private ArrayList cache_inst_LSI_FibrePort;
	private Boolean cache_enum_LSI_FibrePort_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_FibrePortOnFCAdapter;
	private ArrayList cache_inst_LSI_FibrePortOnFCAdapter;
	private Boolean cache_enum_LSI_FibrePortOnFCAdapter_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_PortOnDevice;
	private ArrayList cache_inst_LSI_PortOnDevice;
	private Boolean cache_enum_LSI_PortOnDevice_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_DeviceIdentity;
	private ArrayList cache_inst_LSI_DeviceIdentity;
	private Boolean cache_enum_LSI_DeviceIdentity_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_NetworkAdapterRedundancyComponent;
	private ArrayList cache_inst_LSI_NetworkAdapterRedundancyComponent;
	private Boolean cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_ExtraCapacityGroup;
	private ArrayList cache_inst_LSI_ExtraCapacityGroup;
	private Boolean cache_enum_LSI_ExtraCapacityGroup_Lock = new Boolean(false);
	private ArrayList cache_enum_LSI_NetworkVirtualAdapter;
	private ArrayList cache_inst_LSI_NetworkVirtualAdapter;
	private Boolean cache_enum_LSI_NetworkVirtualAdapter_Lock = new Boolean(false);

	/**
	 * Leaves aHashData, aLsiCache and ns null. run needs the two-argument constructor, because its
	 * first statement calls aLsiCache.
	 */
	public LSIFCCache()
	{

	}

	public LSIFCCache(LSIHashData aHashData, LSICache aLsiCache) {
		super();
		this.aHashData = aHashData;
		this.aLsiCache = aLsiCache;
		// The namespace is built once, from the host address and name path as they are now, so
		// later changes to those values in aHashData do not reach this object.
		ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
	}

	/**
	 * Returns true when discovery was interrupted or aLsiCache reports caught exceptions. Before
	 * returning true it lowers the discovery thread count, wakes waiters on the thread-count lock
	 * and closes the client. Callers must therefore return from run at once and must not reach the
	 * decrement at the end of run, or the count would drop twice.
	 */
	private boolean exitNow(CIMClient cc) {
		if ((aHashData.getDiscoveryInterrupt()) || (aLsiCache.hasCaughtExceptions())) {
			// The count changes under the same monitor that run uses when it raises the count, and
			// notifyAll lets any thread waiting on that monitor see the change.
			synchronized (aLsiCache.getThreadsOutstandingLock()) {
				aHashData.decrementDiscoveryThreadCount();
				aLsiCache.getThreadsOutstandingLock().notifyAll();
			}
			// cc here is the parameter. run passes its field, which is already set because run
			// only calls exitNow after the CIMClient constructor has returned.
			if (cc != null) {
				try {
					cc.close();
				} catch (CIMException ce2) {
					// error so we are truly exiting
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Lock getters hand out the same Boolean object that run synchronizes on, so a caller waiting
	 * on it is woken by run's notifyAll for that class. The getters themselves synchronize on this
	 * object, a monitor that run does not hold.
	 */
	public synchronized Boolean getDeviceIdentityLock() {
		return cache_enum_LSI_DeviceIdentity_Lock;
	}
	/**
	 * List getters return the field reference itself. The value is null until run reaches that
	 * class, and while run holds the class lock the list may still be growing.
	 */
	public synchronized ArrayList getEnumDeviceIdentity() {
		return cache_enum_LSI_DeviceIdentity;
	}
	public synchronized ArrayList getEnumExtraCapacityGroup() {
		return cache_enum_LSI_ExtraCapacityGroup;
	}
	public synchronized ArrayList getEnumFibreChannelAdapter() {
		return cache_enum_LSI_FibreChannelAdapter;
	}
	public synchronized ArrayList getEnumFibrePort() {
		return cache_enum_LSI_FibrePort;
	}
	public synchronized ArrayList getEnumFibrePortOnFCAdapter() {
		return cache_enum_LSI_FibrePortOnFCAdapter;
	}
	public synchronized ArrayList getEnumNetworkAdapterRedundancyComponent() {
		return cache_enum_LSI_NetworkAdapterRedundancyComponent;
	}
	public synchronized ArrayList getEnumNetworkVirtualAdapter() {
		return cache_enum_LSI_NetworkVirtualAdapter;
	}
	public synchronized ArrayList getEnumPortOnDevice() {
		return cache_enum_LSI_PortOnDevice;
	}
	public synchronized Boolean getExtraCapacityGroupLock() {
		return cache_enum_LSI_ExtraCapacityGroup_Lock;
	}
	public synchronized Boolean getFibreChannelAdapterLock() {
		return cache_enum_LSI_FibreChannelAdapter_Lock;
	}
	public synchronized Boolean getFibrePortLock() {
		return cache_enum_LSI_FibrePort_Lock;
	}
	public synchronized Boolean getFibrePortOnFCAdapterLock() {
		return cache_enum_LSI_FibrePortOnFCAdapter_Lock;
	}
	public synchronized ArrayList getInstDeviceIdentity() {
		return cache_inst_LSI_DeviceIdentity;
	}
	public synchronized ArrayList getInstExtraCapacityGroup() {
		return cache_inst_LSI_ExtraCapacityGroup;
	}
	public synchronized ArrayList getInstFibreChannelAdapter() {
		return cache_inst_LSI_FibreChannelAdapter;
	}
	public synchronized ArrayList getInstFibrePort() {
		return cache_inst_LSI_FibrePort;
	}
	public synchronized ArrayList getInstFibrePortOnFCAdapter() {
		return cache_inst_LSI_FibrePortOnFCAdapter;
	}
	public synchronized ArrayList getInstNetworkAdapterRedundancyComponent() {
		return cache_inst_LSI_NetworkAdapterRedundancyComponent;
	}
	public synchronized ArrayList getInstNetworkVirtualAdapter() {
		return cache_inst_LSI_NetworkVirtualAdapter;
	}
	public synchronized ArrayList getInstPortOnDevice() {
		return cache_inst_LSI_PortOnDevice;
	}
	public synchronized Boolean getNetworkAdapterRedundancyComponentLock() {
		return cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock;
	}
	public synchronized Boolean getNetworkVirtualAdapterLock() {
		return cache_enum_LSI_NetworkVirtualAdapter_Lock;
	}
	public synchronized Boolean getPortOnDeviceLock() {
		return cache_enum_LSI_PortOnDevice_Lock;
	}

	/**
	 * Walks the eight classes in a fixed order inside one try block, and each section follows the
	 * same steps with its own class name and fields. A CIMException inside a section is handled
	 * there and run goes on to the next class; any other exception skips all remaining classes and
	 * goes to the outer catch.
	 */
	public void run() {
		int exceptionCounter = 0;
		boolean enumExist = false;

		// Raised before connecting, so the count covers this thread for its whole run; notifyAll
		// wakes any thread waiting on the count.
		synchronized (aLsiCache.getThreadsOutstandingLock()) {
			aHashData.incrementDiscoveryThreadCount();
			aLsiCache.getThreadsOutstandingLock().notifyAll();
		}

		try {
			// A failure here has no per-class handler, so it lands in the outer catch and no class
			// is loaded; cc then stays null.
			cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(), 
			    LSIUtil.getType());

			// One object path is reused for every class: the namespace is set once and only the
			// object name changes in each section.
			CIMObjectPath op = new CIMObjectPath();
			op.setNameSpace(ns.getNameSpace());
			// The class lock is held for the whole enumeration, so any other thread that
			// synchronizes on the same lock waits until both lists are complete or the section has
			// given up.
			synchronized (this.cache_enum_LSI_FibreChannelAdapter_Lock) {
				// Null means the class has not been attempted yet. Once the lists are allocated,
				// even a failed or partial load is kept and is not retried.
				if (this.cache_enum_LSI_FibreChannelAdapter == null) {
					op.setObjectName("LSI_FibreChannelAdapter");
					try {
						// Checked before the lists are allocated, so an early exit here leaves
						// this class and all later classes null. notifyAll is still called so that
						// waiters on this lock are woken.
						if (exitNow(cc)) {
							this.cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll(); 
							return;
						}
						this.cache_enum_LSI_FibreChannelAdapter = new ArrayList();
						this.cache_inst_LSI_FibreChannelAdapter = new ArrayList();

						// enumExist records whether at least one path arrived in this section. The
						// catch uses it, together with the instance list, to tell a failure on the
						// first instance apart from other failures.
						enumExist = false;
						Enumeration enumeration_LSI_FibreChannelAdapter = cc.enumInstances(op, false);
						while (enumeration_LSI_FibreChannelAdapter.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath) enumeration_LSI_FibreChannelAdapter.nextElement();
							// The path is stored before the exit check, so if exitNow stops the
							// run here the path list holds one more entry than the instance list.
							this.cache_enum_LSI_FibreChannelAdapter.add(cop);
							if (exitNow(cc)) 
							{
							    this.cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll(); 
							    return; 
							}
							enumExist = true;
							// Instances are fetched one path at a time, so path i matches instance
							// i as long as no call fails. A failing call leaves the instance list
							// shorter than the path list.
							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_FibreChannelAdapter.add(inst);
						}

					} catch (CIMException ce) {
						// Only CIMException is handled per class. The section's lists stay as they
						// were when the error hit, and run continues with the next class.
						exceptionCounter++;
						// A read timeout is recognised only by an exact match on the exception's
						// text, and any other wording falls through to the next branch. A timeout
						// is recorded no matter how far the section got.
						if (ce.toString().equals(
						    "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_FibreChannelAdapter.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of FibreChannelAdapter of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				// Runs whether this section loaded, hit a CIMException, or found the class already
				// loaded.
				this.cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll();
			}

			// Same steps as the adapter section, for LSI_FibrePortOnFCAdapter. enumExist is reset
			// so that a path seen in an earlier section cannot trigger this section's not-found
			// message.
			synchronized (this.cache_enum_LSI_FibrePortOnFCAdapter_Lock) {
				if (this.cache_enum_LSI_FibrePortOnFCAdapter == null) {
					op.setObjectName("LSI_FibrePortOnFCAdapter");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll(); 
						    return; 
						}
						this.cache_enum_LSI_FibrePortOnFCAdapter = new ArrayList();
						this.cache_inst_LSI_FibrePortOnFCAdapter = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_FibrePortOnFCAdapter = cc.enumInstances(op, false);
						while (enumeration_LSI_FibrePortOnFCAdapter.hasMoreElements()) {
							CIMObjectPath cop = (CIMObjectPath)enumeration_LSI_FibrePortOnFCAdapter.nextElement();
							this.cache_enum_LSI_FibrePortOnFCAdapter.add(cop);
							if (exitNow(cc)) { this.cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll(); return; }
							enumExist = true;
							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_FibrePortOnFCAdapter.add(inst);
						}

					} 
					catch (CIMException ce) 
					{
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) 
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} 
						else if ((enumExist) && (this.cache_inst_LSI_FibrePortOnFCAdapter.isEmpty())) 
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of FibrePortOnFCAdapter of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll();
			}

			// Sections run one after another on this thread, so the DeviceIdentity lists are not
			// started until both adapter sections have finished or been skipped.
			synchronized (this.cache_enum_LSI_DeviceIdentity_Lock) {
				if (this.cache_enum_LSI_DeviceIdentity == null) {
					op.setObjectName("LSI_DeviceIdentity");
					try 
					{
						if (exitNow(cc)) 
						{
						    this.cache_enum_LSI_DeviceIdentity_Lock.notifyAll();
						    return;
						}
						this.cache_enum_LSI_DeviceIdentity = new ArrayList();
						this.cache_inst_LSI_DeviceIdentity = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_DeviceIdentity = cc.enumInstances(op, false);
						while (enumeration_LSI_DeviceIdentity.hasMoreElements()) 
						{
							CIMObjectPath cop = (CIMObjectPath)enumeration_LSI_DeviceIdentity.nextElement();
							this.cache_enum_LSI_DeviceIdentity.add(cop);
							if (exitNow(cc)) 
							{
							    this.cache_enum_LSI_DeviceIdentity_Lock.notifyAll();
							    return;
							}
							enumExist = true;
							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_DeviceIdentity.add(inst);
						}

					} 
					catch (CIMException ce) 
					{
						exceptionCounter++;
						if (ce.toString().equals(
						    "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} 
						else if ((enumExist) && (this.cache_inst_LSI_DeviceIdentity.isEmpty())) 
						{
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of DeviceIdentity of FC Cache is not found");
							enumExist = false;
						}
					}

				}
				this.cache_enum_LSI_DeviceIdentity_Lock.notifyAll();
			}
			// When exitNow returns from run in this or any section, the lists of every later class
			// stay null.
			synchronized (this.cache_enum_LSI_FibrePort_Lock) {
				if (this.cache_enum_LSI_FibrePort == null) {
					op.setObjectName("LSI_FibrePort");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_FibrePort_Lock.notifyAll(); 
						    return; 
						}
						this.cache_enum_LSI_FibrePort = new ArrayList();
						this.cache_inst_LSI_FibrePort = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_FibrePort = cc.enumInstances(op, false);
						while (enumeration_LSI_FibrePort.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath)enumeration_LSI_FibrePort.nextElement();
							this.cache_enum_LSI_FibrePort.add(cop);
							if (exitNow(cc)) {
							    this.cache_enum_LSI_FibrePort_Lock.notifyAll();
							    return;
							}
							enumExist = true;

							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_FibrePort.add(inst);
						}

					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_FibrePort.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of FibrePort of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_FibrePort_Lock.notifyAll();
			}

			// After a CIMException that is neither a timeout nor a failure on the first instance,
			// readers see only the instances fetched before the error, and aLsiCache gets no entry
			// for it.
			synchronized (this.cache_enum_LSI_PortOnDevice_Lock) {
				if (this.cache_enum_LSI_PortOnDevice == null) {
					op.setObjectName("LSI_PortOnDevice");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_PortOnDevice_Lock.notifyAll(); 
						    return; 
						}
						this.cache_enum_LSI_PortOnDevice = new ArrayList();
						this.cache_inst_LSI_PortOnDevice = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_PortOnDevice = cc.enumInstances(op, false);
						while (enumeration_LSI_PortOnDevice.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath)enumeration_LSI_PortOnDevice.nextElement();
							this.cache_enum_LSI_PortOnDevice.add(cop);
							if (exitNow(cc)) {
							    this.cache_enum_LSI_PortOnDevice_Lock.notifyAll();
							    return;
							}
							enumExist = true;

							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_PortOnDevice.add(inst);
						}

					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_PortOnDevice.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of PortOnDevice of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_PortOnDevice_Lock.notifyAll();
			}

			// The class name passed to setObjectName must match the fields filled below. The
			// message text names the class without the LSI_ prefix.
			synchronized (this.cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock) {
				if (this.cache_enum_LSI_NetworkAdapterRedundancyComponent == null) {
					op.setObjectName("LSI_NetworkAdapterRedundancyComponent");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll(); 
						    return; 
						}
						this.cache_enum_LSI_NetworkAdapterRedundancyComponent = new ArrayList();
						this.cache_inst_LSI_NetworkAdapterRedundancyComponent = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_NetworkAdapterRedundancyComponent =
							cc.enumInstances(op, false);
						while (enumeration_LSI_NetworkAdapterRedundancyComponent.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath)enumeration_LSI_NetworkAdapterRedundancyComponent.nextElement();
							this.cache_enum_LSI_NetworkAdapterRedundancyComponent.add(cop);
							if (exitNow(cc)) {
							    this.cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll();
							    return;
							}
							enumExist = true;

							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_NetworkAdapterRedundancyComponent.add(inst);
						}

					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_NetworkAdapterRedundancyComponent.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList()
									.add("An instance of NetworkAdapterRedundancyComponent of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll();
			}

			// This lock is a separate object from the others, so a thread waiting here is not
			// woken by the notifyAll calls of earlier sections.
			synchronized (this.cache_enum_LSI_ExtraCapacityGroup_Lock) {
				if (this.cache_enum_LSI_ExtraCapacityGroup == null) {
					op.setObjectName("LSI_ExtraCapacityGroup");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();
						    return; 
						}
						this.cache_enum_LSI_ExtraCapacityGroup = new ArrayList();
						this.cache_inst_LSI_ExtraCapacityGroup = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_ExtraCapacityGroup = cc.enumInstances(op, false);
						while (enumeration_LSI_ExtraCapacityGroup.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath)enumeration_LSI_ExtraCapacityGroup.nextElement();
							this.cache_enum_LSI_ExtraCapacityGroup.add(cop);
							if (exitNow(cc)) {
							    this.cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();
							    return;
							}
							enumExist = true;

							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_ExtraCapacityGroup.add(inst);
						}

					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_ExtraCapacityGroup.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of ExtraCapacityGroup of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();
			}

			// Last section. After it, run falls through to the shared cleanup below, which also
			// runs after the outer catch.
			synchronized (this.cache_enum_LSI_NetworkVirtualAdapter_Lock) {
				if (this.cache_enum_LSI_NetworkVirtualAdapter == null) {
					op.setObjectName("LSI_NetworkVirtualAdapter");
					try {
						if (exitNow(cc)) {
						    this.cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll(); 
						    return; 
						}
						this.cache_enum_LSI_NetworkVirtualAdapter = new ArrayList();
						this.cache_inst_LSI_NetworkVirtualAdapter = new ArrayList();


						enumExist = false;
						Enumeration enumeration_LSI_NetworkVirtualAdapter = cc.enumInstances(op, false);
						while (enumeration_LSI_NetworkVirtualAdapter.hasMoreElements()) {
							CIMObjectPath cop =
								(CIMObjectPath)enumeration_LSI_NetworkVirtualAdapter.nextElement();
							this.cache_enum_LSI_NetworkVirtualAdapter.add(cop);
							if (exitNow(cc)) {
							    this.cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll(); 
							    return; 
							}
							enumExist = true;

							CIMInstance inst = cc.getInstance(cop, false);
							this.cache_inst_LSI_NetworkVirtualAdapter.add(inst);
						}

					} catch (CIMException ce) {
						exceptionCounter++;
						if (ce.toString().equals(
						        "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						} else if ((enumExist) && (this.cache_inst_LSI_NetworkVirtualAdapter.isEmpty())) {
							aLsiCache.getExceptionList().add(ce);
							aLsiCache.getErrorMessageList().add(
							    "An instance of NetworkVirtualAdapter of FC Cache is not found");
							enumExist = false;
						}
					}
				}
				this.cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll();
			}
		} catch (Exception ce) {
			// Catches what the per-section handlers do not, such as a failure to connect or
			// runtime errors. These are added to the cache's exception list and also printed in
			// debug mode.
			aLsiCache.getExceptionList().add(ce);
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("CIM Exception in LSIFCCache run() method " + ce);
			}
		}

		// Reached after a normal finish or after an error caught by the outer catch, but not after
		// an exitNow return, which has already lowered the count. This keeps the count lowered
		// once per run on these paths.
		synchronized (aLsiCache.getThreadsOutstandingLock()) {
			aHashData.decrementDiscoveryThreadCount();
			aLsiCache.getThreadsOutstandingLock().notifyAll();
		}

		// The client is closed only after the count is lowered, so waiters may wake before the
		// connection is closed. A null client means the constructor failed.
		try {
			if (cc != null) {
				cc.close();
			}
		} catch (CIMException ce2) {
			// error at this point so we are truly exiting
		}
	}
}
