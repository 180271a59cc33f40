/*
 * Runs on its own thread and fills five pairs of lists from a CIM server, one pair per class in
 * fixed order: LSI_StorageRedundancyGroup, LSI_BasedOn, LSI_SpareGroup, LSI_ActsAsSpare,
 * LSI_ExtentRedundancyComponent. Each pair holds the object paths returned by enumInstances and
 * the instance fetched with getInstance for each path. A pair is filled under synchronized on its
 * own Boolean lock object, and only while its path list is still null; notifyAll on that lock
 * follows, so threads waiting on a lock from the getters wake when that class is done. The thread
 * adds itself to LSIHashData's discovery thread count under LSICache's outstanding-threads lock on
 * entry and removes itself on each exit path shown. Between steps, exitNow checks for an interrupt
 * or recorded exceptions. CIM errors are appended to LSICache's exception and message lists rather
 * than thrown.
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
 * LSIRaidCache stores data received from a server. A LSIRaidCache object
 * may be used to store data when a local LSIProvider is used, or to store data
 * when a remote LSIProvider is used. Each cache stores enumerations and
 * instances.
 *
 */
public class LSIRaidCache implements Runnable {

    /**
     * Created in run and closed on each exit path; it stays null if run has not started or the
     * CIMClient constructor threw.
     */
    private CIMClient cc = null;
    /**
     * Static, so shared by every LSIRaidCache; run uses only key Msg27 from it, for read
     * time-outs.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
    /**
     * Supplies the outstanding-threads lock plus the exception and error-message lists that run
     * appends to.
     */
    private LSICache aLsiCache;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves ns, aHashData
     * and aLsiCache null, and run then fails on its first use of aLsiCache.
     */
    private CIMNameSpace ns;
    private LSIHashData aHashData;
    /**
     * Object paths in enumeration order; null means this class has not been fetched, which is the
     * test that decides whether run enumerates it.
     */
    private ArrayList cache_enum_LSI_StorageRedundancyGroup;
    /**
     * Instances in the same order as the paths; it can be one shorter than the path list when
     * exitNow returns or getInstance throws after a path was added.
     */
    private ArrayList cache_inst_LSI_StorageRedundancyGroup;
    /**
     * Used only as a monitor and never read as a value; each new Boolean(false) is a distinct
     * object, so the five class locks never share a monitor.
     */
    private Boolean cache_enum_LSI_StorageRedundancyGroup_Lock = new Boolean(false);
    
    private ArrayList cache_enum_LSI_BasedOn;
    private ArrayList cache_inst_LSI_BasedOn;
    private Boolean cache_enum_LSI_BasedOn_Lock = new Boolean(false);
    
    private ArrayList cache_enum_LSI_SpareGroup;
    private ArrayList cache_inst_LSI_SpareGroup;
    private Boolean cache_enum_LSI_SpareGroup_Lock = new Boolean(false);
    
    private ArrayList cache_enum_LSI_ActsAsSpare;
    private ArrayList cache_inst_LSI_ActsAsSpare;
    private Boolean cache_enum_LSI_ActsAsSpare_Lock = new Boolean(false);
    
    private ArrayList cache_enum_LSI_ExtentRedundancyComponent;
    private ArrayList cache_inst_LSI_ExtentRedundancyComponent;
    private Boolean cache_enum_LSI_ExtentRedundancyComponent_Lock = new Boolean(false);

    /**
     * Constructor.
     */
    public LSIRaidCache()
    {
    }

    /**
     * Constructor that takes a LSIHashData and LSICache as its
     * arguments.
     *
     * @param lHashData LSIHashData
     * @param lc LSICache
     */
    public LSIRaidCache(LSIHashData lHashData, LSICache lc)
    {
        // Namespace host and path come from aHashData, so aHashData must be non-null here.
        aHashData = lHashData;
        aLsiCache = lc;
        ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
    }

    /**
     * Returns true when discovery was interrupted or the cache reports caught exceptions, and then
     * does this thread's exit work itself: it decrements the thread count, notifies, and closes
     * the client while ignoring close errors. Callers therefore only notify their own class lock
     * and return. The parameter shadows the field of the same name.
     */
    private boolean exitNow(CIMClient cc)
    {
        if(aHashData.getDiscoveryInterrupt() || aLsiCache.hasCaughtExceptions())
        {
            synchronized(aLsiCache.getThreadsOutstandingLock())
            {
                // Decrementing under the lock and notifying lets a thread waiting on the
                // outstanding-threads lock re-check the count when it wakes.
                aHashData.decrementDiscoveryThreadCount();
                aLsiCache.getThreadsOutstandingLock().notifyAll();
            }
            if(cc!=null) try{ cc.close(); } catch(CIMException e){}
            return true;
        }

        return false;
    }

     /**
     * The getter method for the variable cache_enum_LSI_BasedOn_Lock.
     */
    public synchronized Boolean getBasedOnLock(){
        // Getters synchronize on this, but run fills the lists under the per-class Boolean locks,
        // so holding this does not stop a fill in progress; the live list is returned, or null
        // before run reaches that class.
        return this.cache_enum_LSI_BasedOn_Lock;
    }

    /**
     * The getter method for the variable cache_enum_LSI_BasedOn.
     */
    public synchronized ArrayList getEnumBasedOn(){
        return this.cache_enum_LSI_BasedOn;
    }

    /**
     * The getter method for the variable cache_enum_LSI_ExtentRedundancyComponent.
     */
    public synchronized ArrayList getEnumExtentRedundancyComponent(){
        return this.cache_enum_LSI_ExtentRedundancyComponent;
    }

    /**
     * The getter method for the variable cache_enum_LSI_StorageRedundancyGroup.
     */
    public synchronized ArrayList getEnumStorageRedundancyGroup(){
        return this.cache_enum_LSI_StorageRedundancyGroup;
    }

    /**
     * The getter method for the variable cache_enum_LSI_ExtentRedundancyComponent_Lock.
     */
    public synchronized Boolean getExtentRedundancyComponentLock(){
        return this.cache_enum_LSI_ExtentRedundancyComponent_Lock;
    }

    /**
     * The getter method for the variable cache_inst_LSI_ActsAsSpare.
     */
    public synchronized ArrayList getInstActsAsSpare(){
        return this.cache_inst_LSI_ActsAsSpare;
    }

    /**
     * The getter method for the variable cache_inst_LSI_BasedOn.
     */
    public synchronized ArrayList getInstBasedOn(){
        return this.cache_inst_LSI_BasedOn;
    }

    /**
     * The getter method for the variable cache_inst_LSI_ExtentRedundancyComponent.
     */
    public synchronized ArrayList getInstExtentRedundancyComponent(){
        return this.cache_inst_LSI_ExtentRedundancyComponent;
    }
   
    /**
     * The getter method for the variable cache_inst_LSI_StorageRedundancyGroup.
     */
    public synchronized ArrayList getInstStorageRedundancyGroup(){
        return this.cache_inst_LSI_StorageRedundancyGroup;
    }
    
    /**
     * The getter method for the variable cache_enum_LSI_StorageRedundancyGroup_Lock.
     */
    public synchronized Boolean getStorageRedundancyGroupLock(){
        // Callers can wait on the returned lock until run's notifyAll for StorageRedundancyGroup.
        return this.cache_enum_LSI_StorageRedundancyGroup_Lock;
    }

   
    /**
     * Thread-safe discovery and caching of the LSIProvider RAID classes.
     * CIM errors while enumerating a class are recorded in the LSICache
     * and discovery continues with the next class.
     */
    public void run()
    {
        CIMObjectPath op;
        CIMInstance inst;
        CIMObjectPath cop;
        // Incremented in each class's catch block.
        int exceptionCounter = 0;
		// Becomes true only after a path of the current class has passed the exitNow check; the
		// catch blocks use it to tell a failure inside the fetch loop from one raised by
		// enumInstances itself.
		boolean enumExist = false;		

        // add one to the discovery thread count
        synchronized (aLsiCache.getThreadsOutstandingLock()) {
            // The count is raised before the client is created; if the constructor throws, control
            // falls through the outer catch to the decrement at the end of run, so the count stays
            // balanced.
            aHashData.incrementDiscoveryThreadCount();
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }

        // create a new CIMClient for this thread
        try {
            // Credentials come from aHashData and the connection type from LSIUtil; a failure here
            // skips all five classes.
            cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(),
                    LSIUtil.getType());

            // get the list of objectpaths
            op = new CIMObjectPath();
            // One object path is reused for all five classes; each block changes only the object
            // name.
            op.setNameSpace(ns.getNameSpace());
            synchronized (cache_enum_LSI_StorageRedundancyGroup_Lock) {
                // The null test means each class is fetched at most once per cache object. The
                // lists are created before enumInstances, so a class that failed is also skipped
                // by a later run.
                if (cache_enum_LSI_StorageRedundancyGroup == null)
                {
                    op.setObjectName("LSI_StorageRedundancyGroup");
                    try {
                        if(exitNow(cc))
                        {
                            cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
                            return;
                        }
                        // Created before the call that may throw, so after an error these lists
                        // are non-null and may be empty.
                        cache_enum_LSI_StorageRedundancyGroup = new ArrayList();
                        cache_inst_LSI_StorageRedundancyGroup = new ArrayList();
						// Reset before enumInstances, so an error thrown by enumInstances
						// itself is not judged by the value left over from the previous class.
						enumExist = false;		
                        Enumeration enumeration = cc.enumInstances(op, false);

                        while (enumeration.hasMoreElements())
                        {
                            cop = (CIMObjectPath)enumeration.nextElement();
                            // The path is stored before the exitNow check, which is why the path
                            // list can end one entry longer than the instance list.
                            cache_enum_LSI_StorageRedundancyGroup.add(cop);
                            if(exitNow(cc))
                            {
                                cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
                                return;
                            }
							enumExist = true;		

                            // One server round trip per path; if it throws, the remaining paths of
                            // this class are not fetched and control goes to the catch below.
                            inst = cc.getInstance(cop, false);
                            cache_inst_LSI_StorageRedundancyGroup.add(inst);
                        }
                    }
                    catch (CIMException e)
                    {
                        // handle CIM_ERR_FAILED read timeout exception
						exceptionCounter++;								
						// A read time-out is matched by the exact exception text. It is always
						// recorded with the Msg27 text, whatever point the fetch had reached.
						if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(e);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
                        else
                        {   
						    // Other errors are recorded only when a path passed the check and no
						    // instance was stored, meaning the first getInstance failed. If
						    // enumInstances throws, enumExist is false and nothing is recorded. If
						    // path 1 was fetched and getInstance on path 2 throws, the list holds
						    // 1 and nothing is recorded.
						    if(enumExist && cache_inst_LSI_StorageRedundancyGroup.isEmpty())
							{  
                                 aLsiCache.getExceptionList().add(e);
        						 aLsiCache.getErrorMessageList().add("An instance of StorageRedundancyGroup of IM Cache is not found");
								 enumExist = false;
							}
						} 	
                    }
					
                }
                // Runs whether this thread fetched the class or found it already filled, so
                // waiters wake either way.
                cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
            }
            // Same steps as the block above for LSI_BasedOn. The previous lock is released before
            // this one is taken, so this thread never holds two class locks at once.
            synchronized (cache_enum_LSI_BasedOn_Lock) {
                if (cache_enum_LSI_BasedOn == null)
                {
                    op.setObjectName("LSI_BasedOn");
                    try {
                        if(exitNow(cc))
                        {
                            cache_enum_LSI_BasedOn_Lock.notifyAll();
                            return;
                        }
                        cache_enum_LSI_BasedOn = new ArrayList();
                        cache_inst_LSI_BasedOn = new ArrayList();
						enumExist = false;		
                        // enumExist was reset just above, so a failure in this call is not judged
                        // by the value the previous class left behind.
                        Enumeration enumeration = cc.enumInstances(op, false);

                        while (enumeration.hasMoreElements())
                        {
                            cop = (CIMObjectPath)enumeration.nextElement();
                            cache_enum_LSI_BasedOn.add(cop);
                            if(exitNow(cc))
                            {
                                cache_enum_LSI_BasedOn_Lock.notifyAll();
                                return;
                            }
							enumExist = true;		

                            inst = cc.getInstance(cop, false);
                            cache_inst_LSI_BasedOn.add(inst);
                        }
                    }
                    catch (CIMException e)
                    {
                        // handle CIM_ERR_FAILED read timeout exception
						exceptionCounter++;								
						if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(e);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
                        else
                        {   
						    // Recorded only when the first getInstance of this class failed; any
						    // earlier failure or a later one goes unrecorded.
						    if(enumExist && cache_inst_LSI_BasedOn.isEmpty())
							{  
                                 aLsiCache.getExceptionList().add(e);
        						 aLsiCache.getErrorMessageList().add("An instance of BasedOn of IM Cache is not found");
								 enumExist = false;
							}
						} 	
                    }
                }
                cache_enum_LSI_BasedOn_Lock.notifyAll();
            }
            // Same fetch-once pattern for LSI_SpareGroup under its own lock.
            synchronized (cache_enum_LSI_SpareGroup_Lock) {
                if (cache_enum_LSI_SpareGroup == null)
                {
                    op.setObjectName("LSI_SpareGroup");
                    try {
                        if(exitNow(cc))
                        {
                            cache_enum_LSI_SpareGroup_Lock.notifyAll();
                            return;
                        }
                        cache_enum_LSI_SpareGroup = new ArrayList();
                        cache_inst_LSI_SpareGroup = new ArrayList();
						enumExist = false;		
                        Enumeration enumeration = cc.enumInstances(op, false);

                        while (enumeration.hasMoreElements())
                        {
                            cop = (CIMObjectPath)enumeration.nextElement();
                            cache_enum_LSI_SpareGroup.add(cop);
                            if(exitNow(cc))
                            {
                                cache_enum_LSI_SpareGroup_Lock.notifyAll();
                                return;
                            }
							enumExist = true;		

                            inst = cc.getInstance(cop, false);
                            cache_inst_LSI_SpareGroup.add(inst);
                        }
                    }
                    catch (CIMException e)
                    {
                        // handle CIM_ERR_FAILED read timeout exception
						exceptionCounter++;								
						if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(e);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
                        else
                        {   
						    // As above, a non-timeout error is recorded only when the first
						    // instance fetch for this class failed.
						    if(enumExist && cache_inst_LSI_SpareGroup.isEmpty())
							{  
                                 aLsiCache.getExceptionList().add(e);
        						 aLsiCache.getErrorMessageList().add("An instance of SpareGroup of IM Cache is not found");
								 enumExist = false;
							}
						} 	
                    }
                }
                cache_enum_LSI_SpareGroup_Lock.notifyAll();
            }
            // Same fetch-once pattern for LSI_ActsAsSpare under its own lock.
            synchronized (cache_enum_LSI_ActsAsSpare_Lock) {
                if (cache_enum_LSI_ActsAsSpare == null)
                {
                    op.setObjectName("LSI_ActsAsSpare");
                    try {
                        if(exitNow(cc))
                        {
                            cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
                            return;
                        }
                        cache_enum_LSI_ActsAsSpare = new ArrayList();
                        cache_inst_LSI_ActsAsSpare = new ArrayList();
						enumExist = false;		
                        Enumeration enumeration = cc.enumInstances(op, false);

                        while (enumeration.hasMoreElements())
                        {
                            cop = (CIMObjectPath)enumeration.nextElement();
                            cache_enum_LSI_ActsAsSpare.add(cop);
                            if(exitNow(cc))
                            {
                                cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
                                return;
                            }
							enumExist = true;		

                            inst = cc.getInstance(cop, false);
                            cache_inst_LSI_ActsAsSpare.add(inst);
                        }
                    }
                    catch (CIMException e)
                    {
                       // handle CIM_ERR_FAILED read timeout exception
						exceptionCounter++;								
						if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(e);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
                        else
                        {   
						    // As above, a non-timeout error is recorded only when the first
						    // instance fetch for this class failed.
						    if(enumExist && cache_inst_LSI_ActsAsSpare.isEmpty())
							{  
                                 aLsiCache.getExceptionList().add(e);
        						 aLsiCache.getErrorMessageList().add("An instance of ActsAsSpare of IM Cache is not found");
								 enumExist = false;
							}
						} 	
                    }
                }
                cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
            }
            // Last class, LSI_ExtentRedundancyComponent; after its lock is released the thread
            // leaves the discovery count.
            synchronized (cache_enum_LSI_ExtentRedundancyComponent_Lock) {
                if (cache_enum_LSI_ExtentRedundancyComponent == null)
                {
                    op.setObjectName("LSI_ExtentRedundancyComponent");
                    try {
                        if(exitNow(cc))
                        {
                            cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
                            return;
                        }
                        cache_enum_LSI_ExtentRedundancyComponent = new ArrayList();
                        cache_inst_LSI_ExtentRedundancyComponent = new ArrayList();
						enumExist = false;		
                        Enumeration enumeration = cc.enumInstances(op, false);

                        while (enumeration.hasMoreElements())
                        {
                            cop = (CIMObjectPath)enumeration.nextElement();
                            cache_enum_LSI_ExtentRedundancyComponent.add(cop);
                            if(exitNow(cc))
                            {
                                cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
                                return;
                            }
							enumExist = true;		

                            inst = cc.getInstance(cop, false);
                            cache_inst_LSI_ExtentRedundancyComponent.add(inst);
                        }
                    }
                    catch (CIMException e)
                    {
                        // handle CIM_ERR_FAILED read timeout exception
						exceptionCounter++;								
						if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
						{
							aLsiCache.getExceptionList().add(e);
							aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
						}
                        else
                        {   
						    // As above, a non-timeout error is recorded only when the first
						    // instance fetch for this class failed.
						    if(enumExist && cache_inst_LSI_ExtentRedundancyComponent.isEmpty())
							{  
                                 aLsiCache.getExceptionList().add(e);
        						 aLsiCache.getErrorMessageList().add("An instance of ExtentRedundancyComponent of IM Cache is not found");
								 enumExist = false;
							}
						} 	
                    }
                }
                cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
            }
        }
        catch (CIMException ce)
        {
            // Recorded without any entry in the error-message list, unlike the per-class catches;
            // control then continues to the decrement below.
            aLsiCache.getExceptionList().add(ce);
            // log debug msg in case running interactive in debug mode
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
            {
                // Only the CIMClient constructor can throw to this catch, because every fetch has
                // its own catch. The error is recorded in the cache above.
                System.out.println("CIM Exception in LSIIMCache run() method " + ce);
            }
        }
    // Reached after all five blocks or after a constructor failure. The early returns skip this
    // because exitNow already decremented, so the count never drops twice for one thread.
    synchronized (aLsiCache.getThreadsOutstandingLock()) {
            aHashData.decrementDiscoveryThreadCount();
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }
    try
    {
       // cc is still null here when the CIMClient constructor threw, so the null check avoids
       // calling close on nothing.
       if(cc!=null)
          cc.close();
    }
    catch(CIMException e){}
} // end of run()

} // end of class
