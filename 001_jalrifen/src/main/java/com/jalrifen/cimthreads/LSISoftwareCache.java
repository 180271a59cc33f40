/*
 * Runs as a thread that opens one CIM client and fills five caches in a fixed order:
 * LSI_PhysicalComponent, LSI_Realizes, LSI_SoftwareElement, LSI_DeviceSoftware and LSI_Product.
 * For each class it lists the object paths and fetches every instance, keeping paths and instances
 * in two parallel lists. It does this while holding that class's own Boolean lock object, which it
 * notifies when the block ends. The getters hand out these lists and locks. The thread is counted
 * in the hash data's discovery thread count from the start of run, and that count is lowered once,
 * either in exitNow or at the end. Errors go to the shared cache's exception and message lists.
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
 * This class is the SMI-S Software cache.
 */
public class LSISoftwareCache implements Runnable
{
  /* It has the following required: LSIHashData and an LSICache class */
  private LSICache aLsiCache;
  private CIMNameSpace ns;
  private CIMClient cc = null;
  private LSIHashData aHashData;
  private static ResourceBundle resMessageBundle = ResourceBundle.
      getBundle("MessageBundle", Locale.getDefault());
  /* Cached data */
  /* Get EnumRealizes */
  private ArrayList cache_enum_LSI_Realizes;
  private ArrayList cache_inst_LSI_Realizes;
  /**
   * Each class has its own lock object, so holding one class's block does not hold the monitors of
   * the other classes.
   */
  private Boolean cache_enum_LSI_Realizes_Lock = new Boolean(false);

  /* Get EnumPhysicalComponent */
  private ArrayList cache_enum_LSI_PhysicalComponent;
  private ArrayList cache_inst_LSI_PhysicalComponent;
  private Boolean cache_enum_LSI_PhysicalComponent_Lock = new Boolean(false);

  /* Get EnumDeviceSoftware */
  private ArrayList cache_enum_LSI_DeviceSoftware;
  private ArrayList cache_inst_LSI_DeviceSoftware;
  private Boolean cache_enum_LSI_DeviceSoftware_Lock = new Boolean(false);

  /* Get EnumProduct */
  private ArrayList cache_enum_LSI_Product;
  private ArrayList cache_inst_LSI_Product;
  private Boolean cache_enum_LSI_Product_Lock = new Boolean(false);

  /* Get EnumSoftwareElement */
  private ArrayList cache_enum_LSI_SoftwareElement;
  private ArrayList cache_inst_LSI_SoftwareElement;
  private Boolean cache_enum_LSI_SoftwareElement_Lock = new Boolean(false);

  /* Get EnumSoftwareFeature */
  private ArrayList cache_enum_LSI_SoftwareFeature;
  private ArrayList cache_inst_LSI_SoftwareFeature;
  private Boolean cache_enum_LSI_SoftwareFeature_Lock = new Boolean(false);

  public LSISoftwareCache()
  {
    ;
  }

  /**
   * Constructor
   */
  public LSISoftwareCache(LSIHashData alsiHashData, LSICache alsiCache)
  {
    aHashData = alsiHashData;
    aLsiCache = alsiCache;
    // Built once from the hash data's address and name path; run opens its only client on it and
    // uses that client for all five classes.
    ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
  }


  /**
   * When the interrupt flag or the shared cache's caught-exception flag is set, this lowers the
   * thread count and closes the client. The caller must then return at once, which skips the
   * decrement at the end of run and keeps one decrement for the one increment.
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

  public synchronized Boolean getDeviceSoftwareLock()
  {
    return cache_enum_LSI_DeviceSoftware_Lock;
  }


  /**
   * Each getter returns the list itself, not a copy, and that list stays null until run reaches
   * its class. The getters synchronize on this object, while run fills each list under that
   * class's lock object.
   */
  public synchronized ArrayList getEnumDeviceSoftware()
  {
    return cache_enum_LSI_DeviceSoftware;
  }


  public synchronized ArrayList getEnumPhysicalComponent()
  {
    return cache_enum_LSI_PhysicalComponent;
  }


  public synchronized ArrayList getEnumProduct()
  {
    return cache_enum_LSI_Product;
  }


  public synchronized ArrayList getEnumRealizes()
  {
    return cache_enum_LSI_Realizes;
  }


  public synchronized ArrayList getEnumSoftwareElement()
  {
    return cache_enum_LSI_SoftwareElement;
  }


  public synchronized ArrayList getInstDeviceSoftware()
  {
    return cache_inst_LSI_DeviceSoftware;
  }


  public synchronized ArrayList getInstPhysicalComponent()
  {
    return cache_inst_LSI_PhysicalComponent;
  }


  public synchronized ArrayList getInstProduct()
  {
    return cache_inst_LSI_Product;
  }


  public synchronized ArrayList getInstRealizes()
  {
    return cache_inst_LSI_Realizes;
  }


  public synchronized ArrayList getInstSoftwareElement()
  {
    return cache_inst_LSI_SoftwareElement;
  }


  public synchronized Boolean getPhysicalComponentLock()
  {
    return cache_enum_LSI_PhysicalComponent_Lock;
  }


  /**
   * Returns the same field as getEnumProduct.
   */
  public synchronized ArrayList getProduct()
  {
    return cache_enum_LSI_Product;
  }


  public synchronized Boolean getProductLock()
  {
    return cache_enum_LSI_Product_Lock;
  }


  public synchronized Boolean getRealizesLock()
  {
    return cache_enum_LSI_Realizes_Lock;
  }


  public synchronized Boolean getSoftwareElementLock()
  {
    return cache_enum_LSI_SoftwareElement_Lock;
  }

  /**
   * The main part of the thread
   */
  public void run()
  {
    CIMObjectPath cop;
    CIMInstance inst;
    CIMObjectPath op;
    int exceptionCounter = 0;
    boolean enumExist = false;
    Enumeration enumeration;

    /* Register this thread as outstanding and wake up any waiters */
    synchronized(aLsiCache.getThreadsOutstandingLock()) {
      // The thread is counted before the client is created, so a failed connection is still
      // counted and then uncounted at the end.
      aHashData.incrementDiscoveryThreadCount();
      aLsiCache.getThreadsOutstandingLock().notifyAll();
    }

    try {
      cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(),
                           LSIUtil.getType());
      op = new CIMObjectPath();
      // The same path object serves every class; only its object name changes before each
      // enumeration.
      op.setNameSpace(ns.getNameSpace());

      /* Get EnumPhysicalComponent */
      synchronized(cache_enum_LSI_PhysicalComponent_Lock)
      {
        // A non-null list means an earlier run on this object already filled this class, so the
        // class is skipped and only the notify below runs.
        if(cache_enum_LSI_PhysicalComponent == null)
        {
           op.setObjectName("LSI_PhysicalComponent");
          try
          {
            // The stop check comes before the lists are created, so an exit here leaves both lists
            // for this class null.
            if(exitNow(cc) == true) {
                cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
                return;
             }
            cache_enum_LSI_PhysicalComponent = new ArrayList();
            cache_inst_LSI_PhysicalComponent = new ArrayList();
            // enumExist is cleared for each class because the catch reads it to tell a failed
            // instance fetch from a failed enumeration.
            enumExist = false;
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              // The path is stored before the stop check and the fetch, so after an early exit or
              // a failed fetch the path list can hold one more entry than the instance list.
              cache_enum_LSI_PhysicalComponent.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_PhysicalComponent.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // An error other than this exact read-timeout text is recorded only when it hit the
              // first instance fetch, with enumExist true and no instance stored. For example,
              // with four paths, a failure at the third fetch leaves two instances and nothing is
              // recorded. A failure inside enumInstances leaves enumExist false and is also not
              // recorded.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_PhysicalComponent.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of PhysicalComponent of Software Cache is not found");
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
        // The notify runs after a fill, a skip or a caught error; each early return above notifies
        // on its own before leaving.
        cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
      }

      /* Get EnumRealizes */
      synchronized(cache_enum_LSI_Realizes_Lock)
      {
        // An error caught for the previous class does not end the run by itself; the run goes on
        // to this class unless exitNow reports a stop.
        if(cache_enum_LSI_Realizes == null)
        {
           op.setObjectName("LSI_Realizes");
          try
          {
            if(exitNow(cc) == true) {
                cache_enum_LSI_Realizes_Lock.notifyAll();
                return;
             }
            cache_enum_LSI_Realizes = new ArrayList();
            cache_inst_LSI_Realizes = new ArrayList();
            // This is cleared again so that the previous class's value cannot make a failed
            // Realizes enumeration look like a failed fetch.
            enumExist = false;
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              cache_enum_LSI_Realizes.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_Realizes_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_Realizes.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // The same rule as for the first class applies: only a first-fetch failure or a read
              // timeout is recorded.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_Realizes.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of Realizes of Software Cache is not found");
                    enumExist = false;
                  }
                }
              } else {
                aLsiCache.getExceptionList().add(e);
                aLsiCache.getErrorMessageList().add(resMessageBundle.
                                                    getString("Msg27"));
              }
          }
        }
        cache_enum_LSI_Realizes_Lock.notifyAll();
      }

      /* Get EnumSoftwareElement */
      synchronized(cache_enum_LSI_SoftwareElement_Lock)
      {
        // By this point the two earlier classes are filled, skipped or partly filled after an
        // error.
        if(cache_enum_LSI_SoftwareElement == null)
        {
           op.setObjectName("LSI_SoftwareElement");
          try
          {
            // An exit here leaves PhysicalComponent and Realizes as they are, and leaves this
            // class and the two after it null.
            if(exitNow(cc) == true) {
                cache_enum_LSI_SoftwareElement_Lock.notifyAll();
                return;
             }
            cache_enum_LSI_SoftwareElement = new ArrayList();
            cache_inst_LSI_SoftwareElement = new ArrayList();
            enumExist = false;
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              cache_enum_LSI_SoftwareElement.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_SoftwareElement_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_SoftwareElement.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // The same rule as for the first class applies: only a first-fetch failure or a read
              // timeout is recorded.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_SoftwareElement.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of SoftwareElement of Software Cache is not found");
                    enumExist = false;
                  }
                }
              } else {
                aLsiCache.getExceptionList().add(e);
                aLsiCache.getErrorMessageList().add(resMessageBundle.
                                                    getString("Msg27"));
              }
          }
        }
        cache_enum_LSI_SoftwareElement_Lock.notifyAll();
      }

      /* Get EnumDeviceSoftware */
      synchronized(cache_enum_LSI_DeviceSoftware_Lock)
      {
        // This is the fourth class; it uses the same client and path object as the three before
        // it.
        if(cache_enum_LSI_DeviceSoftware == null)
        {
           op.setObjectName("LSI_DeviceSoftware");
          try
          {
            if(exitNow(cc) == true) {
                cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
                return;
             }
            cache_enum_LSI_DeviceSoftware = new ArrayList();
            cache_inst_LSI_DeviceSoftware = new ArrayList();
            enumExist = false;
            // If this call throws, enumExist is still false, so the catch records nothing unless
            // the error is the read timeout.
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              cache_enum_LSI_DeviceSoftware.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_DeviceSoftware.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // The same rule as for the first class applies: only a first-fetch failure or a read
              // timeout is recorded.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_DeviceSoftware.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of DeviceSoftware of Software Cache is not found");
                    enumExist = false;
                  }
                }
              } else {
                aLsiCache.getExceptionList().add(e);
                aLsiCache.getErrorMessageList().add(resMessageBundle.
                                                    getString("Msg27"));
              }
          }
        }
        cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
      }

      /* Get EnumProduct */
      synchronized(cache_enum_LSI_Product_Lock)
      {
        // This is the last class; after this block the run goes straight to lowering the thread
        // count.
        if(cache_enum_LSI_Product == null)
        {
           op.setObjectName("LSI_Product");
          try
          {
            if(exitNow(cc) == true) {
                cache_enum_LSI_Product_Lock.notifyAll();
                return;
             }
            // Both lists are created empty before the query, so a class with no instances ends
            // with two empty lists, not null.
            cache_enum_LSI_Product = new ArrayList();
            cache_inst_LSI_Product = new ArrayList();
            enumExist = false;
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
              cop = (CIMObjectPath)enumeration.nextElement();
              cache_enum_LSI_Product.add(cop);
              if(exitNow(cc) == true) {
                  cache_enum_LSI_Product_Lock.notifyAll();
                  return;
              }

              enumExist = true;
              inst = cc.getInstance(cop, false);
              cache_inst_LSI_Product.add(inst);
            }
          } catch (CIMException e) {
              ++exceptionCounter;

              // The same rule as for the first class applies: only a first-fetch failure or a read
              // timeout is recorded.
              if(!(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))) {
                if(enumExist) {
                  if (cache_inst_LSI_Product.isEmpty()) {
                    aLsiCache.getExceptionList().add(e);
                    aLsiCache.getErrorMessageList().add(
                        "An instance of Product of Software Cache is not found");
                    enumExist = false;
                  }
                }
              } else {
                aLsiCache.getExceptionList().add(e);
                aLsiCache.getErrorMessageList().add(resMessageBundle.
                                                    getString("Msg27"));
              }
          }
        }
        cache_enum_LSI_Product_Lock.notifyAll();
      }
    } catch (Exception ce) {
        // This catch handles any Exception, including runtime ones, that escapes the per-class
        // catches or client creation. It skips any remaining classes, and the monitor of the class
        // block in progress is released as the exception leaves it.
        aLsiCache.getExceptionList().add(ce);
        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
          System.out.println("Exception in LSISoftwareCache run() method " +
                             ce);
        }
    }

    /* Unregister this thread and wake up any waiters */
    synchronized(aLsiCache.getThreadsOutstandingLock()) {
      // This is the single decrement on every path that did not return through exitNow.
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
