/*
 * Represents a multipath device group as one virtual Fibre Channel adapter built over real
 * adapters. initAdapter reads the multipath configuration through LsiDsmConfigInfo and matches
 * each path to a system adapter by port WWN. It records those adapters, takes the port and IOC of
 * the path in state 1, and moves each device's target from the real adapter into its own target
 * list. updateRedundancyStatus rereads the configuration later, marks every recorded adapter
 * failed, then restores path states and active adapter indexes from the fresh data. Both methods
 * set RedundancyStatus per device, so the last device's path count decides it.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.LsiDsmWmi.LsiDsmConfigInfo;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.util.ArrayList;
import java.util.Iterator;

public class LsiVirtualFCAdapter extends LsiFCAdapter
{
  public static final short    LSIDSM_INVALID          = 0x0000;
  public static final short    LSIDSM_PREFERRED_PATH   = 0x0001;
  public static final short    LSIDSM_ALTERNATE_PATH   = 0x0002;
  public static final short    LSIDSM_ACTIVE_PATH      = 0x0003;
  public static final short    LSIDSM_INACTIVE_PATH    = 0x0004;
  public static final short    LSIDSM_FAILED_PATH      = 0x0005;
  public static final short    LSIDSM_PENDING_REMOVE_PATH = 0x0006;
  public static final short    LSIDSM_REMOVED_PATH     = 0x0007;

  public static final int      DSM_LB_FAILOVER         = 0x0001;
  public static final int      DSM_LB_STATIC           = 0x0002;
  public static final int      DSM_LB_DYN_LEAST_QUEUE  = 0x0003;
  public static final int      DSM_LB_DYN_OTHER        = 0x0004;

  private ArrayList            RealFCAdapters;

  private int                  ScopeOfBalancing;
  private int                  MinNumberNeeded;

  /**
   * Compared with each device's current path count; any other count sets RedundancyStatus 3,
   * exactly two sets 2.
   */
  private int                  initialNumberOfPaths = 2;
  private int                  currentNumberOfPaths;

  private boolean              LoadBalancedGroup;
  private short                RedundancyStatus;
  private short                PrimaryAdapter;

  private LsiDsmConfigInfo     ConfigInfo;
  private int                  NumDevices;
  private boolean              DualPathPresent;



  public LsiVirtualFCAdapter( int AdapterIndex )
  {
    super( AdapterIndex );

    RealFCAdapters  = new ArrayList();
    DualPathPresent = false;

        try
        {
            // A missing library is caught and only printed in debug mode, so construction still
            // succeeds.
            System.loadLibrary("mpio_jni");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            if(CimInitializer.PrintDebug)
                System.out.println("Unable to find mpio_jni library: " + e);
        }


  } // constructor



  public boolean isDualPathPresent() { return DualPathPresent; }


  public boolean getLoadBalancedGroup()   { return  LoadBalancedGroup; }
  public int     getMinNumberNeeded()     { return  MinNumberNeeded; }
  public short   getPrimaryAdapter()      { return  PrimaryAdapter; }
  public short   getRedundancyStatus()    { return  RedundancyStatus; }



  /**
   * addRealAdapter
   * @param FCAdapter :
   * @return none
   */
  public void addRealAdapter( LsiRealFCAdapter FCAdapter )
  {
    RealFCAdapters.add(FCAdapter);
  }



  /**
   * getRealAdapters()
   * @return none
   */
  public ArrayList getRealAdapters()
  {
    return RealFCAdapters;
  }



  /**
   * getStatus()
   * @return status string
   */
  public String getStatus()
  {
    String Status = "Ok";

    // Only 0 and 1 are mapped; the values 2 and 3 set by initAdapter and updateRedundancyStatus
    // fall to the default and keep Ok.
    switch( RedundancyStatus )
    {
      case  0:
        Status =  "Ok";
        break;
      case  1:
        Status =  "Unknown";
        break;
      default:   
        break;
     }
     return Status;
  } // getStatus()



  /**
   * initAdapter
   * @param none
   * @return none
   */
  public void initAdapter() throws LsiException
  {

    // A new config object is filled on each call, so the data reflects the state at call time.
    ConfigInfo = new LsiDsmConfigInfo();
    ConfigInfo.FillData();
    NumDevices = ConfigInfo.GetNumDevices();

    if (CimInitializer.PrintDebug)
    {
      System.out.println("MPIO System configuration");
      System.out.println("Number of Devices: " + NumDevices);
    }

    for (int j, i = 0; i < NumDevices; i++)
    {
      if (CimInitializer.PrintDebug) {System.out.println(); System.out.print("Device "+i);}

      // Get Device Node WWN
      String HexDevWWNN = Long.toHexString(ConfigInfo.GetDevice(i).GetDeviceWWNN());

      if (CimInitializer.PrintDebug)
      {
        System.out.println(" Device Worldwide Node Number(hex): "+ HexDevWWNN);
        System.out.println(" Load Balancing Policy: "+ ConfigInfo.GetDevice(i).GetLoadBalancePolicy());
      }

      // Failover and static policies, or any unknown value, mean one active path; the two dynamic
      // policies mean both paths are active. The field is overwritten per device.
      switch ( ConfigInfo.GetDevice(i).GetLoadBalancePolicy() )
      {
        case DSM_LB_FAILOVER:
        case DSM_LB_STATIC:
          LoadBalancedGroup = false;     // Primary/Alternate
          break;

        case DSM_LB_DYN_LEAST_QUEUE:
        case DSM_LB_DYN_OTHER:
          LoadBalancedGroup = true;      // Both are active.
          break;
      	default:
      		LoadBalancedGroup = false;	   // Primary/Alternate
	  		break;
      } // end-switch:

      // Get number of paths 
      currentNumberOfPaths = ConfigInfo.GetDevice(i).GetNumberOfPaths();

      if (CimInitializer.PrintDebug)
        System.out.println(" Number of paths: "+ currentNumberOfPaths);

      // Update Status
      if ( currentNumberOfPaths != initialNumberOfPaths )
        RedundancyStatus = 3;
      else
      {
        RedundancyStatus = 2;
      }

      for (j = 0; j < currentNumberOfPaths; j++)
      {
        if (CimInitializer.PrintDebug) {System.out.println("Path number: "+ j); 
          System.out.println("Path State: "+ ConfigInfo.GetDevice(i).GetPathInfo(j).GetState()); }

        // Get Active State.
        long ActiveState = ConfigInfo.GetDevice(i).GetPathInfo(j).GetState();

        // Get Port WWN
        String HexPortWWPN = Long.toHexString(ConfigInfo.GetDevice(i).GetPathInfo(j).GetAdapterWWPN());

        if (CimInitializer.PrintDebug)
          System.out.println("Adapter WorldWide Port Number(hex): "+ HexPortWWPN);


        LsiRealFCAdapter RealAdapter; 
        // Every entry of the system adapter list is cast to LsiRealFCAdapter, so the list must
        // hold only that type; a null entry is skipped.
        Iterator FCAdapterIter = CimInitializer.ThisSystem.getAdapters().iterator();
        while ( FCAdapterIter.hasNext() )
        {
          RealAdapter = (LsiRealFCAdapter)FCAdapterIter.next();

          // Build path list.
          if (RealAdapter != null && RealAdapter.getFcPort().getWWPortName().equals( HexPortWWPN ) )
          {
            // An adapter already recorded by an earlier path or device is not added again, and its
            // port, IOC and path state are then left as set on that first match.
            if ( !RealFCAdapters.contains(RealAdapter) )
            {
              RealFCAdapters.add(RealAdapter);

              // Only a path in state 1 makes this virtual adapter use that real adapter's port and
              // IOC; if no path has state 1, they stay as they were.
              if (ActiveState == 1)
              {
                // Set adapter properly.
                fcPort  = RealAdapter.fcPort;
                Ioc     = RealAdapter.Ioc;
              }

              RealAdapter.inDualPathConfig( true );
              RealAdapter.setPathState( (short)ActiveState );

            } // End if



            // Using the adapter, we must now readjust its LSITarget list so to remove
            // its target and place it into the VirtualAdapter target list for future processing.
            Iterator TargetIter = RealAdapter.getTargets().iterator();
            LsiTarget RealTarget; 

            while ( TargetIter.hasNext() )
            {
              RealTarget = (LsiTarget)TargetIter.next();

              if ( RealTarget.getDevicePort().getWWNodeName().equals( HexDevWWNN ) )
              {
                // Remove from adapters LsiTarget if existent.
                RealAdapter.getTargets().remove( RealTarget );
                // The target has just left the real adapter's list and is given adapter index 2
                // before it joins the virtual list.
                RealTarget.setAdapterIndex( 2 );

                boolean Exists = false;
                Iterator VirtualTargetIter = getTargets().iterator();
                while( VirtualTargetIter.hasNext() )
                {
                  LsiTarget VTarget = (LsiTarget)VirtualTargetIter.next();
                  if (VTarget.getDevicePort().getWWNodeName().equals( HexDevWWNN ) )
                  {
                    Exists = true;
                    break;
                  }
                }

                // A target with the same device WWNN already in the virtual list, e.g. from the
                // second path of the same device, is not added again; that second copy is still
                // removed from its real adapter.
                if ( !Exists )
                {
                  if (CimInitializer.PrintDebug) System.out.println("initAdapter: Add target "+RealTarget.getDevicePort().getWWNodeName());
                  getTargets().add(RealTarget);
                }

                // Breaking right after the direct remove also keeps the iterator from being
                // advanced over a list it no longer tracks.
                break;   // Only the first matching target is moved.
              } // End if (WWNodeName matches)
            } // End while (TargetIter)

          }  // End if (RealAdapter != null)


        }          // End while (FCAdapterIter)
      }  // End for (j < currentNumberOfPaths)


      // Set inside the device loop, so with zero devices none of this runs and DualPathPresent
      // stays false.
      Wwid = "Virtual-FCAdapter";
      LsiNetwork VNetwork = new LsiNetwork("VirtualAdapterLoop");
      setNetwork(VNetwork);

      DualPathPresent = true;

    } // End for (i < NumDevices)
  }



  /**
   * updateRedundancyStatus
   * @param none
   * @return false
   */
  public boolean updateRedundancyStatus()
  {
    // Refetches the configuration, so device and path counts can differ from those seen by
    // initAdapter.
    ConfigInfo = new LsiDsmConfigInfo();
    ConfigInfo.FillData();
    NumDevices = ConfigInfo.GetNumDevices();

    // Change all adapter's status to FAILED.
    Iterator FCAdapterIter = RealFCAdapters.iterator();
    LsiRealFCAdapter RealAdapter;
    while ( FCAdapterIter.hasNext() )
    {
      RealAdapter = (LsiRealFCAdapter)FCAdapterIter.next();
      // Marked failed first, so any recorded adapter no longer named by a current path keeps the
      // failed state.
      RealAdapter.setPathState( LSIDSM_FAILED_PATH );

    }

    // Set the status of the real adapters from the current path states.
    for (int j, i = 0; i < NumDevices; i++)
    {
      // Get Device Node WWN
      String HexDevWWNN = Long.toHexString(ConfigInfo.GetDevice(i).GetDeviceWWNN());
      currentNumberOfPaths = ConfigInfo.GetDevice(i).GetNumberOfPaths();

      // Debug output covers only device 0.
      if ((CimInitializer.PrintDebug) && (i == 0))
      {
        System.out.println();
        System.out.print("Device "+i);
        System.out.println(" Device Worldwide Node Number(hex): "+ HexDevWWNN);
        System.out.println(" Number of paths: "+ currentNumberOfPaths);
      }

      // Update Status
      if ( currentNumberOfPaths != initialNumberOfPaths )
        RedundancyStatus = 3;
      else
      {
        RedundancyStatus = 2;
      }


      for (j = 0; j < currentNumberOfPaths; j++)
      {
        // Get Active State.
        long ActiveState = ConfigInfo.GetDevice(i).GetPathInfo(j).GetState();

        // Get Port WWN
        String HexPortWWPN = Long.toHexString(ConfigInfo.GetDevice(i).GetPathInfo(j).GetAdapterWWPN());

        if ((CimInitializer.PrintDebug) && (i == 0))
        {
          System.out.println("Path number: "+ j +"  Path State: "+ ActiveState);
          System.out.println("Adapter WorldWide Port Number(hex): "+ HexPortWWPN);
        }

        // Only adapters recorded by initAdapter are searched; a path through any other adapter
        // changes nothing.
        FCAdapterIter = RealFCAdapters.iterator();

        // Build path list.
        while ( FCAdapterIter.hasNext() )
        {
          RealAdapter = (LsiRealFCAdapter)FCAdapterIter.next();

          if (!RealAdapter.getFcPort().getWWPortName().equals( HexPortWWPN ) )
          {
            continue;               // Go back to while().
          }

          // For the active path, the first virtual target of this device gets the real adapter's
          // index for both MPI page and SCSI command use.
          if ( ActiveState == 1 )
          {
             fcPort  = RealAdapter.fcPort;
             Ioc     = RealAdapter.Ioc;

             // Inform targets of new index to corresponding adapter...
             Iterator TargetIter = getTargets().iterator();
             LsiTarget Target; 
             while ( TargetIter.hasNext() )
             {
                Target = (LsiTarget)TargetIter.next();
                if ( !Target.getDevicePort().getWWNodeName().equals( HexDevWWNN ) )
                {
                    continue;         // Go back to while()
                }

                Target.setMPIPageAdapterIndex( RealAdapter.getAdapterIndex() );
                Target.setScsiCommandAdapterIndex( RealAdapter.getAdapterIndex() );
                break; // break out of while().
             } // end while (TargetIter)
          }
            // Every matched path sets the state, active or not; the break stops at the first
            // adapter with this port WWN.
            RealAdapter.setPathState( (short)ActiveState );
            break;    // break out of while () for FCAdapterIter.

        } // end while (FCAdapterIter)
      } // End for (j < currentNumberOfPaths)
    } // End for (i < NumDevices)


    // Returns false in every case, so callers learn nothing from the result.
    return false;
  }  // end updateRedundancyStatus()

} // end class LsiVirtualFCAdapter
