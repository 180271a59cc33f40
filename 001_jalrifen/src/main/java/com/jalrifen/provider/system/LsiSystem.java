/*
 * Holds system-wide provider state: static command, reply, data and sense buffers shared with one
 * LsiInterface, the discovery and interface locks, the host name, namespace and OS code, and lists
 * of adapters and system software. The constructor allocates the buffers and the interface.
 * systemDataInit then creates the locks and fills in host and OS data, and it must run before
 * checkLockAndClearBuffers, which synchronizes on ILock. initSystemSoftware records the native
 * library and provider entries, skipping names already present.
 */
package com.jalrifen.provider.system;

import com.jalrifen.lowlevelint.LsiInterface;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.DiscoveryData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class LsiSystem 
{

  public static final int         W2K    = 58;
  public static final int         NT     = 18;
  public static final int         LINUX  = 36;

  /**
   * Static, so every LsiSystem and every caller share the same buffers; each constructor call
   * replaces them and the Interface built over them.
   */
  public static int[]             CommandBuf;
  public static int[]             ReplyBuf;
  public static int[]             DataBufToMpi;
  public static int[]             DataBufFromMpi;
  public static int[]  	          SenseBuf;
  public static boolean           Discovering = true;
  public static LsiInterface      Interface;
  public static DiscoveryLock     DLock = null;
  public static InterfaceLock     ILock = null;

  private  static final String DEFAULT_NAME_SPACE = "root/LSI_HBA/LARA";

  // Standard Interface
  private String     NameSpace;
  private String     HostName;

  private ArrayList  Adapters = new ArrayList();
  private ArrayList  IRAdapters = new ArrayList();

  private ArrayList  SystemSoftware = new ArrayList();  

  private short      CimOs;


  public LsiSystem ()
  {
    CommandBuf       = new int[16];
    ReplyBuf         = new int[32];
    DataBufToMpi     = new int[512];
    DataBufFromMpi   = new int[512];
    SenseBuf         = new int[8];
    // The interface receives references to these same arrays, so later clearing in
    // checkLockAndClearBuffers zeroes what the interface sees.
    Interface        = new LsiInterface(CommandBuf, ReplyBuf, DataBufToMpi, DataBufFromMpi, SenseBuf);
  }
  

  /**
   * checkLockAndClearBuffers
   * @param none
   * @return none
   */
  public static void checkLockAndClearBuffers()
  {
    // Continuously query until interface lock allows access. The query is made while holding
    // ILock, so a release cannot fall between a failed query and the wait.
    synchronized (ILock)
    {
      // Loops until lockInterface reports 1; an interrupt is swallowed, so the thread simply
      // checks again.
      while (InterfaceLock.lockInterface(ILock) != 1)
      {
        // Lock is busy. Wait until other lock owners are finished.
        try
        {
          ILock.wait();
        }
        catch (InterruptedException e){}
      }
    }

    // Clearing happens only after the lock is held, so each caller starts its command with all
    // five buffers at zero.
    Arrays.fill(CommandBuf,     0);
    Arrays.fill(ReplyBuf,       0);
    Arrays.fill(DataBufToMpi,   0);
    Arrays.fill(DataBufFromMpi, 0);
    Arrays.fill(SenseBuf,        0);
  }

  public void  configurationReset()
  {
    // New lists are made rather than calling clear(), so a list reference obtained earlier from
    // getAdapters keeps its old contents.
    IRAdapters = new ArrayList();
    Adapters = new ArrayList();
  }

  final public ArrayList  getAdapters()     { return Adapters; }
  final public short      getCimOs()        { return CimOs; }
  public String getHostName()       { return HostName; }
  public ArrayList getIRAdapters() { return IRAdapters; }
  public String getNameSpace()      { return NameSpace; }

  public ArrayList getSoftware()  
    { 
      return SystemSoftware;
    }



  /**
   * initSystemSoftware
   * @param none
   * @return none
   */
  public void  initSystemSoftware() throws LsiException
  {
    LsiSoftware Software;

    // Add DLL.
    if (SimInitializer.Sim)
        Software = new LsiSoftware(LsiSoftware.DLL, "LsiNative .dll", "1.0"); 
      else 
      {
        Software = new LsiSoftware(LsiSoftware.DLL, "LsiNative .dll", DiscoveryData.DllVersionStr );
      }
    
    // Matching is by name only, so a second call adds nothing even if the version changed.
    if (!isAlreadyAdded(Software))
      SystemSoftware.add(Software);

    // Add Provider.
    Software = new LsiSoftware(LsiSoftware.PROVIDER, "LSI CIM Provider", "0.1"); 

    if (!isAlreadyAdded(Software))
      SystemSoftware.add(Software);

  } // InitSystemSoftware()
  

  private boolean isAlreadyAdded(LsiSoftware newSoftwareElem)
  {
    boolean isExist = false;
    LsiSoftware software;

    Iterator softwareIter = SystemSoftware.iterator();
    while (softwareIter.hasNext())
    {
        software = (LsiSoftware)softwareIter.next();
        if (software.equals(newSoftwareElem) )
        {
            isExist = true;
            break;
        }
    }
    return isExist;

  }


  /**
   * systemDataInit()
   * @return none
   */
  public void systemDataInit()
  {
    String tmpHostName  = "";


    try
    {
      LsiSystem.DLock = new DiscoveryLock();
      LsiSystem.ILock = new InterfaceLock();
    }
    catch(LsiException e)
    {
      if(CimInitializer.PrintDebug)
          System.out.println("Unable to create locks - Application exiting");
        // checkLockAndClearBuffers needs these locks, so failure to create them ends the process.
        System.exit(1);
    }

    Interface.setDllPrintDebug( CimInitializer.PrintDebug );

    // The OS is determined by the java.lang.System.getProperty() method.
    String opSys = System.getProperty( "os.name" );
    // Exact name match ignoring case; a name such as Windows XP falls through to code 1.
    if (opSys.compareToIgnoreCase( "Windows 2000" ) == 0)
    {
      CimOs = W2K;
    }
    else if (opSys.compareToIgnoreCase( "Windows NT" ) == 0)
    {
      CimOs = NT;
    }
    else if (opSys.compareToIgnoreCase( "Linux" ) == 0)
    {
      CimOs = LINUX;
    }
    else
    {
      // Any other OS.
      CimOs = 0x0001;
    }     
    try
    {
      tmpHostName = InetAddress.getLocalHost().getHostName().toUpperCase();
    }
    catch(UnknownHostException e)
    {
        System.out.println("Unknown System host - Application exiting");
        System.exit(1);
    }

    // Strip off domain..
    int index;
    // Upper-casing happens first, then only the part before the first dot is kept, so a.b.c
    // becomes A.
    index = tmpHostName.indexOf(".");
    if(index == -1)
      HostName = tmpHostName;
    else
      HostName = tmpHostName.substring(0, index);

    if(CimInitializer.PrintDebug)
        System.out.println("Hostname, Provider - LsiSystem: " + HostName);
    // Copied from CimInitializer at this point, so later changes there are not seen.
    NameSpace = CimInitializer.NameSpace;

 }

}
