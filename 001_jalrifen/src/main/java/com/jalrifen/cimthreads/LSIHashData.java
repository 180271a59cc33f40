package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimdata.LSIUtil;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;

/**
 * This class is used to store information about an LSISystem in the 
 *	hashtable of monitored systems.
 */ 
public class LSIHashData{
	/**
	 * The status fields start at 0, which equals THREAD_NOT_RUNNING, so a new holder reads as idle
	 * for every thread.
	 */
	public static int THREAD_NOT_RUNNING = 0;
	public static int THREAD_PENDING = 1;
	public static int THREAD_RUNNING = 2;
	public static int THREAD_COMPLETE = 3;
	
	/**
	 * This object represents a system that is being monitored, and holds 
	 *	all of the information related to that system.
	 */ 
	private LSISystem thisSys;

	/**
	 * Host name/address of the system being monitored.
	 */ 
	private String HostName;
	
	/**
	 * IP Address of the system being monitored.
	 */ 
	private String IPAddress;

	/**
	 * CIM userName for authentication in the CIM server implementation.
	 */ 
	private String UserName = "LsiUserName";
	
	/**
	 * CIM password for authentication in the CIM server implementation.
	 */ 
	private String Password = "LsiPassword";
	
	/**
	 * Current status for normal device information refresh thread
	 */ 
	private int refresh;
	
	/**
	 * Current status for disconnect thread
	 */ 
	private int disconnect;
	
	/**
	 * Current status for timed device information refresh thread
	 */ 
	private int timedRescan;
	
	/**
	 * Interrupt flag for timed device information refresh thread
	 */ 
	private boolean rescanInt;

	/**
	 * Current status for discovery thread
	 */ 
	private int discovery;

	/**
	 * Interrupt flag for discovery thread
	 */ 
	private boolean discInt;

	/**
	 * Current status for rediscovery thread
	 */ 
	private int rediscovery;

	/**
	 * Interrupt flag for rediscovery thread
	 */ 
	private boolean rediscInt;
	
	/**
	 * Current status for IM resync thread
	 */ 
	private int imResync;

	/**
	 * Interrupt flag for IM resync thread
	 */ 
	private boolean imResyncInt;

	/**
	 * Current status for auto-discovery thread
	 */ 
	private int autoDisc;

	/**
	 * Interrupt flag for auto-discovery thread
	 */ 
	private boolean autoDiscInt;

	/**
	 * Exception thrown, if any, in association with the class
	 */ 
	private CIMException threadException;

	/**
	 * Indicates whether certain status information has changed.
	 */ 
	private boolean statusChanged;

	/**
	 * Indicates whether or not the statusChanged flag is locked
	 */ 
	private boolean statusLock;

	/**
	 * Timed rescan interval.
	 */ 
	private int rescanTime = 30;
	
	/**
	 * Starting time for batch monitoring task
	 */ 
	private int startTime = 0;
	
	/**
	 * Finishing time for batch monitoring task
	 */ 
	private int finishTime = 0;
	
	/**
	 * Reference to GUI information that corresponds to this host's data
	 */
	private Object guiHandle;
	
	/**
	 * Reference to outstanding timer task for this system's rescan thread
	 */ 
	private LSITimerTask thisRescanTask;

	/**
	 * Reference to outstanding timer task for this system's rediscovery thread
	 */ 
	private LSITimerTask thisRediscoveryTask;

	/**
	 * Reference to outstanding timer task for this system's auto-discovery thread
	 */ 
	private LSITimerTask autoDiscTask;

	/**
	 * Keep track of how many threads are performing discovery
	 */ 
	private int DiscoveryThreadCount;

	/**
	 * Default namespace path, restored when the host name changes
	 */ 
	private String defNamePath;

	/**
	 * Current namespace path
	 */ 
	private String NameSpace;

	/**
	 * Indicates whether CIM connectivity has been established for
	 * the LSISystem being monitored or not.
	 */ 
	private boolean connected = false;

	/**
	 * Indicates whether the database is currently operational and 
	 * valid or not.
	 */ 
	private boolean DatabaseValid = false;

	/**
	 * Indicates whether a discovery operation has resulted in at least
	 * one discovery failure
	 */ 
	private boolean discoveryFailed = false;

	/**
	 * Reference to LSI device information collected from the agent
	 * on the other side of the CIM connection
	 */ 
	private LSIDeviceCache deviceCache;
	
	/**
	 * Reference to LSI Software information collected from the agent
	 * on the other side of the CIM connection
	 */ 
	private LSISoftwareCache softwareCache;

	/**
	 * Reference to LSI FC information collected from the agent
	 * on the other side of the CIM connection
	 */ 
	private LSIFCCache fcCache;

	/**
	 * Reference to LSI SCSI information collected from the agent
	 * on the other side of the CIM connection
	 */ 
	private LSISCSICache scsiCache;

	/**
	 * CIM Events information
	 */
	private LSIEventsCache eventsCache; 

	/**
	 * Intelligent Mirroring information
	 */
	private LSIRaidCache imCache; 

	/**
	 * CIM client object that is shared by most threads
	 */
	private CIMClient ccGlobal;
	
	/**
	 * CIM client object dedicated to the initial discovery thread
	 */
	private CIMClient ccDiscovery1;
	
	/**
	 * CIM client object dedicated to the secondary discovery thread
	 */
	private CIMClient ccDiscovery2;

	/**
	 * A new Boolean instance rather than Boolean.FALSE, so callers that synchronize on it hold a
	 * lock private to this host and do not contend with other code locking the shared constant.
	 */
	private Boolean timedRescanLock = new Boolean(false);

	/**
	 * Create a data holder to hold information about a particular
	 * monitored system.
	 */ 
	public LSIHashData(LSISystem aSystem){
		thisSys = aSystem;
		HostName = aSystem.getHost();
	}

	/**
	 * Unlike the one-argument constructor, this one sets both the current and the default
	 * namespace path. With the other constructor both stay null until setNamePath is called, and
	 * rescanTime keeps its default of 30.
	 */
	public LSIHashData(LSISystem aSystem, int rescanTime){
		thisSys = aSystem;
		HostName = aSystem.getHost();
		this.rescanTime = rescanTime;
		NameSpace = LSIUtil.getNameSpace();
		defNamePath = LSIUtil.getNameSpace();
	}
	
	public void addAutoDiscTask(LSITimerTask thisTask){
		autoDiscTask = thisTask;
	}
	
	public void addRediscoveryTask(LSITimerTask thisTask){
		thisRediscoveryTask = thisTask;
	}

	public void addRescanTask(LSITimerTask thisTimerTask){
		thisRescanTask = thisTimerTask;
	}

	/**
	 * There is no floor at zero; an unmatched decrement drives the count negative. notifyAll wakes
	 * threads waiting on this object for the count to change.
	 */
	public synchronized void decrementDiscoveryThreadCount(){
		DiscoveryThreadCount--;
		notifyAll();
	}

	/**
	 * Even reads call notifyAll, so any thread waiting on this object's monitor wakes and
	 * re-checks its condition after every access, not only after changes.
	 */
	public synchronized boolean getAutoDiscInt(){
		notifyAll();
		return autoDiscInt;
	}

	public synchronized int getAutoDiscovery(){
		notifyAll();
		return autoDisc;
	}

	public synchronized LSITimerTask getAutoDiscTask(){
		return autoDiscTask;
	}
	
	/**
	 * The client is created once from the current IPAddress and namespace path and then reused.
	 * Later changes to either do not affect a client that already exists. Any failure is rethrown
	 * as a bare CIMException without the original exception attached.
	 */
	public synchronized CIMClient getCIMClient() throws CIMException{
		if( ccGlobal != null){
			return ccGlobal;
		}
		CIMNameSpace ns = new CIMNameSpace(IPAddress, getNamePath());
		try{
			ccGlobal = new CIMClient(ns, getUserName(), 
										 getPassword(), LSIUtil.getType());
		}catch(Exception e){
			throw new CIMException();
		}
		return ccGlobal;
	}

	public boolean getConnected(){
		return connected;
	}

	public boolean getDatabaseValid(){
		return DatabaseValid;
	}
	
	public synchronized LSIDeviceCache getDeviceCache(){
		return deviceCache;
	}

	public synchronized int getDisconnect(){
		notifyAll();
		return disconnect;
	}

	public synchronized int getDiscovery(){
		notifyAll();
		return discovery;
	}

	/**
	 * Each discovery thread gets its own client, built and cached the same way as the shared one,
	 * so discovery does not share a connection with the other threads.
	 */
	public CIMClient getDiscovery1CC() throws CIMException{
		if(ccDiscovery1 != null){
			return ccDiscovery1;
		}
		CIMNameSpace ns = new CIMNameSpace(IPAddress, getNamePath());
		try{
			ccDiscovery1 = new CIMClient(ns, getUserName(),
										 getPassword(), LSIUtil.getType());
		}catch(Exception e){
			throw new CIMException();
		}
		return ccDiscovery1;
	}

	public CIMClient getDiscovery2CC() throws CIMException{
		if(ccDiscovery2 != null){
			return ccDiscovery2;
		}
		CIMNameSpace ns = new CIMNameSpace(IPAddress, getNamePath());
		try{
			ccDiscovery2 = new CIMClient(ns, getUserName(), 
										 getPassword(), LSIUtil.getType());
		}catch(Exception e){
			throw new CIMException();
		}
		return ccDiscovery2;
	}

	public synchronized boolean getDiscoveryInterrupt(){
		notifyAll();
		return discInt;
	}

	public synchronized int getDiscoveryThreadCount(){
		notifyAll();
		return DiscoveryThreadCount;
	}

	public synchronized LSIEventsCache getEventsCache(){
		return eventsCache;
	}

	public synchronized LSIFCCache getFCCache(){
		return fcCache;
	}

	public String getHostName(){
		return HostName;
	}

	public synchronized int getIMResync(){
		notifyAll();
		return imResync;
	}

	public synchronized boolean getIMResyncInterrupt(){
		notifyAll();
		return imResyncInt;
	}

	public String getIPAddress(){
		return IPAddress;
	}

	public synchronized boolean getIsDiscoveryFailed(){
		return discoveryFailed;
	}

	public LSISystem getLSISystem(){
		return thisSys;
	}
	
	public String getNamePath(){
		return NameSpace;
	}
	
	/**
	 * Builds a new CIMNameSpace on every call from the current IPAddress and path.
	 */
	public CIMNameSpace getNameSpace(){
		CIMNameSpace rSpace = new CIMNameSpace(IPAddress, NameSpace);
		return rSpace;
	}
	
	public String getPassword(){
		return Password;
	}

	public synchronized int getRediscovery(){
		notifyAll();
		return rediscovery;
	}

	public synchronized boolean getRediscoveryInterrupt(){
		notifyAll();
		return rediscInt;
	}

	public LSITimerTask getRediscoveryTask(){
		return thisRediscoveryTask;
	}

	public synchronized boolean getRescanInterrupt(){
		notifyAll();
		return rescanInt;
	}

	public LSITimerTask getRescanTask(){
		return thisRescanTask;
	}
	
	public synchronized int getRescanTime(){
		notifyAll();
		return rescanTime;
	}

	public synchronized LSISCSICache getSCSICache(){
		return scsiCache;
	}

	public synchronized LSISoftwareCache getSoftwareCache(){
		return softwareCache;
	}

	public synchronized boolean getStatusChanged(){
		notifyAll();
		return statusChanged;
	}

	/**
	 * Reads the host from the LSISystem, not HostName, so after setHostName the two can differ.
	 */
	public String getSystemName(){
		 return thisSys.getHost();
	 }
	
	public synchronized int getTimedRescan(){
		notifyAll();
		return timedRescan;
	}

	public synchronized Boolean getTimedRescanLock(){
		return timedRescanLock;
	}

	public String getUserName(){
		return UserName;
	}

	/**
	 * Decides whether the given thread operation may run now, given the
	 * state of the disconnect, discovery and rediscovery threads, and
	 * clears the matching interrupt flag when it may.
	 */
	public synchronized boolean hasPriority(int threadOp){
		// Unknown operation codes fall to the default and are always refused. An interrupt flag is
		// cleared only when the operation is granted; a refusal leaves it as it was.
		boolean retBool = false;
		switch (threadOp){
			// Codes 0 and 6 share one rule: they wait only while a disconnect is pending or
			// running, and both clear the discovery interrupt.
			case 0:
			case 6:
				if( (disconnect == LSIHashData.THREAD_PENDING) ||
					(disconnect == LSIHashData.THREAD_RUNNING) ){
						retBool = false;
				}else{
					discInt = false;
					retBool = true;
				}
				break;
			// Code 1 is held back by a pending disconnect but not a running one, and by pending
			// rediscovery but not running rediscovery. It clears the rescan interrupt.
			case 1:
				if( (disconnect == LSIHashData.THREAD_PENDING) ||
					(discovery == LSIHashData.THREAD_PENDING) ||
					(discovery == LSIHashData.THREAD_RUNNING) ||
					(rediscovery == LSIHashData.THREAD_PENDING) ){
						retBool = false;
				}else{
					rescanInt = false;
					retBool = true;
				}
				break;
			// Code 2 ignores rediscovery's own state and yields to any pending or running
			// disconnect or discovery.
			case 2:
				if( (disconnect == LSIHashData.THREAD_PENDING) ||
						(disconnect == LSIHashData.THREAD_RUNNING) ||
						(discovery == LSIHashData.THREAD_PENDING) ||
						(discovery == LSIHashData.THREAD_RUNNING) ){
					retBool = false;
				}else{
					rediscInt = false;
					retBool = true;
				}
				break;
			// Code 5 uses the same blocking conditions as code 1 but clears the IM resync
			// interrupt.
			case 5:
				if( (disconnect == LSIHashData.THREAD_PENDING) ||
						(discovery == LSIHashData.THREAD_PENDING) ||
						(discovery == LSIHashData.THREAD_RUNNING) ||
						(rediscovery == LSIHashData.THREAD_PENDING) ){
						retBool = false;
					}else{
						imResyncInt = false;
						retBool = true;
					}
					break;
			default:
				retBool = false;
		}
		return retBool;
	}
	
	public synchronized void incrementDiscoveryThreadCount(){
		DiscoveryThreadCount++;
		notifyAll();
	}

	public synchronized void setAutoDiscovery(int threadStatus){
		autoDisc = threadStatus;
		notifyAll();
	}
		
	/**
	 * notifyAll before the assignment still works, because waiters cannot resume until this
	 * synchronized method releases the monitor, by which time the flag is set.
	 */
	public synchronized void setAutoDiscoveryInterrupt(boolean flag){
		notifyAll();
		autoDiscInt = flag;
	}
	public void setCIMClient(){
	}
	public void setConnected(boolean connected){
		this.connected = connected;
	}
	public void setDatabaseValid(boolean DatabaseValid){
		this.DatabaseValid = DatabaseValid;
	}
	public synchronized void setDeviceCache(LSIDeviceCache deviceCache){
		this.deviceCache = deviceCache;
	}
	public synchronized void setDisconnect(int threadStatus){
		disconnect = threadStatus;
		notifyAll();
	}
	public synchronized void setDiscovery(int threadStatus){
		discovery = threadStatus;
		notifyAll();
	}
	public synchronized void setDiscoveryInterrupt(boolean discInt){
		notifyAll();
		this.discInt = discInt;
	}
	public synchronized void setDiscoveryThreadCount(int threadCount){
		DiscoveryThreadCount = threadCount;
		notifyAll();
	}
	public synchronized void setEventsCache(LSIEventsCache eventsCache){
		this.eventsCache = eventsCache;
	}
	public synchronized void setFCCache(LSIFCCache fcCache){
		this.fcCache = fcCache;
	}
	/**
	 * Changing the host restores the default namespace path. Clients already cached by
	 * getCIMClient and the discovery getters are kept.
	 */
	public void setHostName(String hostName){
		HostName = hostName;
		NameSpace = defNamePath;
	}
	public synchronized void setIMResync(int threadStatus){
		imResync = threadStatus;
		notifyAll();
	}
	public synchronized void setIMResyncInterrupt(boolean imResyncInt){
		notifyAll();
		this.imResyncInt = imResyncInt;
	}
	public void setIPAddress(String ip){
		IPAddress = ip;
	}
	public synchronized void setIsDiscoveryFailed(boolean change){
		discoveryFailed = change;
	}
	public void setLSISystem(LSISystem thisSys){
		this.thisSys = thisSys;
	}
	public void setNamePath(String ns){
		NameSpace = ns;
	}
	public void setPassword(String password){
		Password = password;
	}
	public synchronized void setRediscovery(int threadStatus){
		rediscovery = threadStatus;
		notifyAll();
	}
	public synchronized void setRediscoveryInterrupt(boolean rediscInt){
		notifyAll();
		this.rediscInt = rediscInt;
	}
	public synchronized void setRescanInterrupt(boolean rescanInt){
		notifyAll();
		this.rescanInt = rescanInt;
	}
	public synchronized void setRescanTime(int time){
		rescanTime = time;
		notifyAll();
	}
	public synchronized void setSCSICache(LSISCSICache scsiCache){
		this.scsiCache = scsiCache;
	}
	public synchronized void setSoftwareCache(LSISoftwareCache softwareCache){
		this.softwareCache = softwareCache;
	}
	public synchronized void setStatusChanged(boolean changed){
		statusChanged = changed;
		notifyAll();
	}
	public synchronized void setTimedRescanStatus(int threadStatus){
		timedRescan = threadStatus;
		notifyAll();
	}
	public void setUserName(String userName){
		UserName = userName;
	}
	/**
	 * Unlike setStatusChanged, this neither takes the monitor nor calls notifyAll, so threads
	 * waiting on the flag are not woken.
	 */
	public void statusChanged(boolean change){
		statusChanged = change;
	}

	public synchronized LSIRaidCache getRaidCache() {
		return imCache;
	}

	public synchronized void setRaidCache(LSIRaidCache imCache) {
		this.imCache = imCache;
	}
}
