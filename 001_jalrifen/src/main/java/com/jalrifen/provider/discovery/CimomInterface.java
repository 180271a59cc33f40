/*
 * Dispatches CIMOM enumerate and get-instance requests to the class handlers. Each request first
 * calls preProviderAccess, which waits out discovery, takes the discovery read lock and looks the
 * class up in three registries. Afterwards it calls postProviderAccess to release the lock, and
 * each path below releases it exactly once. The registries are static, so each new CimomInterface
 * replaces them for all callers.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.cim.CimClass;
import com.jalrifen.provider.cim.CimClassVector;
import com.jalrifen.provider.cim.LsiClassVector;
import com.jalrifen.provider.cim.WmiClassVector;
import com.jalrifen.provider.system.DiscoveryLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class CimomInterface
{
	public static CimClassVector CimClasses;
	public static WmiClassVector WmiCimClasses;
	public static LsiClassVector LsiCimClasses;

	public CimomInterface() {
		CimClasses    = new CimClassVector();
		WmiCimClasses = new WmiClassVector();
		LsiCimClasses = new LsiClassVector();
	}
   
	public Vector enumLsiCimClass(CIMObjectPath Cop, boolean Deep, CIMClass Cc) throws CIMException
	{
	   Vector classEnum = null;
	   
	   Deep = false;
	   CimClass lcc = preProviderAccess(Cop, ((CIMElement)Cc).getName());
	   // Handler exceptions are printed only in debug mode and otherwise swallowed, so the method
	   // returns null and still releases the lock.
	   try{
		   classEnum = lcc.enumClass(Cc, Deep);
	   } catch (Exception e) {
		   if (CimInitializer.PrintDebug) {
			   e.printStackTrace();
			   System.out.println("Exception - enumLsiCimClass() " + e + ((CIMElement)Cc).getName());
		   }
	   }
	   postProviderAccess();
	   return classEnum;
    }
	

	public CIMInstance getInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
	   CIMInstance ci  = null;	   
	 
	   CimClass lcc = preProviderAccess(Cop, ((CIMElement)Cc).getName());   
		   // A CIMException from the handler, such as not-found, releases the lock and is passed
		   // to the caller. Any other exception is printed only in debug mode, and null is
		   // returned.
		   try {
		   	   // call getClassInstance for particular class
				ci = lcc.getClassInstance(Cop, Cc);
				
			} catch (CIMException e) {
				postProviderAccess();
				throw e;
			} catch (Exception e1) {
				if (CimInitializer.PrintDebug) {
					e1.printStackTrace();
					System.out.println("Exception getInstance() " + e1);
				}
			}
	   postProviderAccess();
	   return ci;
    }

	protected void postProviderAccess() {
		DiscoveryLock.unLock(LsiSystem.DLock);
	}
	
	protected CimClass preProviderAccess(CIMObjectPath Cop, String ClassName) throws CIMException
	{
		CimClass lcc = null;
		
		// This polls every 500 ms until discovery is no longer flagged as running; interrupts are
		// ignored.
		while (LsiSystem.Discovering) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
		
		// Retries until readLock returns 1, sleeping on DLock between tries. The tries are made
		// while holding DLock, so an unLock cannot fall between a refused try and the wait.
		synchronized(LsiSystem.DLock) {
			while (DiscoveryLock.readLock(LsiSystem.DLock) != 1) {
				   try {
					   LsiSystem.DLock.wait();
				   } catch (InterruptedException e) {
				   
				   }
			}    
		}

		// The registries are tried in the order CimClasses, WmiCimClasses, LsiCimClasses, and the
		// first one that knows the name supplies the handler.
		try {
			// call findClass on CimClasses for particular class
			lcc = CimClasses.findClass(ClassName);
		} catch (CIMException e) {
			try {
				// call findWmiClass on WmiCimClasses for particular class
				lcc = WmiCimClasses.findWmiClass(ClassName);
			} catch (CIMException e1) {
				try {
					// call findClass on LsiCimClasses for particular class
					lcc = LsiCimClasses.findClass(ClassName);
				} catch (CIMException e2) {
						// The read lock is released here because callers only call
						// postProviderAccess after a handler has been returned.
						postProviderAccess();
						if (CimInitializer.PrintDebug)
							System.out.println("ClassName " + ClassName + " not supported");
						throw new CIMException("CIM_ERR_INVALID_CLASS");
				}
		  }
		}
		return lcc;
	}
	
}
