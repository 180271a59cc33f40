/*
 * Runs as a thread that opens a CIM client on the namespace built from the hash data's address and
 * path. It lists the LSI_SCSIController object paths, then fetches each instance, keeping paths
 * and instances in two parallel lists. The fill happens while run holds a Boolean lock object, and
 * that lock is notified on every way out of the block; the getters hand out the two lists and the
 * lock. The thread is counted in the hash data's discovery thread count from the start of run, and
 * that count is lowered once, either in exitNow or at the end.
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
 * This class is the SMI-S SCSI Controller cache.
 */
public class LSISCSICache implements Runnable
{
  /* It has a required LSIHashData and an LSICache class */
  private LSICache aLsiCache;
  private CIMNameSpace ns;
  private CIMClient cc = null;
  private LSIHashData aHashData;
  private static ResourceBundle resMessageBundle = ResourceBundle.
      getBundle("MessageBundle", Locale.getDefault());

  /* Cached data */
  /* Get EnumSCSIController */
  private ArrayList cache_enum_LSI_SCSIController;
  private ArrayList cache_inst_LSI_SCSIController;
  /**
   * This is the monitor for filling both lists; run holds it for the whole fill and calls
   * notifyAll on it before every return from that block.
   */
  private Boolean cache_enum_LSI_SCSIController_Lock = new Boolean(false);


  public LSISCSICache()
  {
    ;
  }

  /**
   * Constructor
   */
  public LSISCSICache(LSIHashData alsiHashData, LSICache alsiCache)
  {
    aHashData = alsiHashData;
    aLsiCache = alsiCache;
    ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
  }


  /**
   * When the interrupt flag or the shared cache's caught-exception flag is set, this lowers the
   * thread count and closes the client, so the caller must return at once and skip the decrement
   * at the end of run.
   */
  private boolean exitNow(CIMClient cc) {
    if ((aHashData.getDiscoveryInterrupt() == true) ||
        (aLsiCache.hasCaughtExceptions() == true)) {
      synchronized (aLsiCache.getThreadsOutstandingLock()) {
         aHashData.decrementDiscoveryThreadCount();
         aLsiCache.getThreadsOutstandingLock().notifyAll();
      }
      if(cc != null) {
        try {
          cc.close();
        } catch(CIMException e) {}
      }
      return true;
    }
    return false;
  }


  /**
   * Returns the list itself, which is null until run starts the fill.
   */
  public synchronized ArrayList getEnumSCSIController()
  {
    return cache_enum_LSI_SCSIController;
  }


  public synchronized ArrayList getInstSCSIController()
  {
    return cache_inst_LSI_SCSIController;
  }


  public synchronized Boolean getSCSIControllerLock()
  {
    return cache_enum_LSI_SCSIController_Lock;
  }


  /**
   * The Main part of this class running as a thread
   */
  public void run()
  {
    CIMObjectPath cop;
    CIMInstance inst;
    CIMObjectPath op;
    int exceptionCounter = 0;
    Enumeration enumeration;
    boolean enumExist = false;

    /* Register this thread as outstanding and wake up any waiters */
    synchronized(aLsiCache.getThreadsOutstandingLock()) {
      aHashData.incrementDiscoveryThreadCount();
      aLsiCache.getThreadsOutstandingLock().notifyAll();
    }

    try {
      cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(),
                           LSIUtil.getType());
      op = new CIMObjectPath();
      op.setNameSpace(ns.getNameSpace());

      /* Get EnumSCSIController  */
      synchronized(cache_enum_LSI_SCSIController_Lock)
      {
        // A non-null list means an earlier run on this object already did the fill, so the server
        // is not queried again.
        if(cache_enum_LSI_SCSIController == null)
        {
           op.setObjectName("LSI_SCSIController");
          try
          {
            if(exitNow(cc) == true) {
                cache_enum_LSI_SCSIController_Lock.notifyAll();
                return;
             }
            cache_enum_LSI_SCSIController = new ArrayList();
            cache_inst_LSI_SCSIController = new ArrayList();
            enumeration = cc.enumInstances(op, false);
            enumExist = false;
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              // The path is stored before the stop check and the instance fetch, so after an early
              // exit or a failed fetch the path list can hold one more entry than the instance
              // list.
              cache_enum_LSI_SCSIController.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_SCSIController_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_SCSIController.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // An error other than this exact read-timeout text is recorded only if it came from
              // the first instance fetch, with enumExist true and no instance stored yet. For
              // example, with three paths, a failure at the second fetch leaves one instance and
              // is not recorded, and a failure inside enumInstances leaves enumExist false and is
              // not recorded either.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_SCSIController.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of SCSI Controller of SCSI Cache is not found");
                    enumExist = false;
                  }
                }
              } else {
                // A read timeout is always recorded, with the text stored under key Msg27 in
                // MessageBundle.
                aLsiCache.getExceptionList().add(e);
                aLsiCache.getErrorMessageList().add(resMessageBundle.
                                                    getString("Msg27"));
              }
          }
        }
        cache_enum_LSI_SCSIController_Lock.notifyAll();
      }

    } catch (CIMException ce) {
        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
        {
          System.out.println("CIM Exception in LSISCSICache run() method " + ce);
        }
        aLsiCache.getExceptionList().add(ce);
    }

    /* Unregister this thread and wake up any waiters */
    synchronized(aLsiCache.getThreadsOutstandingLock()) {
      aHashData.decrementDiscoveryThreadCount();
      aLsiCache.getThreadsOutstandingLock().notifyAll();
    }
    try {
      if(cc != null) {
        // cc is still null here if the CIMClient constructor threw.
        cc.close();
      }
    } catch(CIMException e) {}

  }
}
