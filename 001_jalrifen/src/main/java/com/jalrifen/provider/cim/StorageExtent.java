/*
 * Describes storage extents as CIM_StorageExtent instances built from discovered targets.
 * getClassInstance copies the path keys and finds a target with getTarget, falling back to
 * getPhysRaidTarget. It then fills size, access and redundancy properties through
 * setStorageExtentProps before the inherited logical device properties. enumClass gets its list
 * from the inherited enumTargets and, when Deep is set, fills each instance the same way.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class StorageExtent extends LogicalDevice
{
    public StorageExtent()
    {
        super();
        ClassName = "CIM_StorageExtent";
    }

    public CIMInstance getClassInstance( CIMObjectPath Cop,
                                         CIMClass Cc )
        throws CIMException 
    {
        CIMInstance ci = Cc.newInstance();
        Vector copKeys = Cop.getKeys();
	CIMProperty cp;
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext(); )
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty( ((CIMElement)cp).getName(),
                            cp.getValue() );
        }

	LsiTarget target;

        // If getTarget fails, getPhysRaidTarget is tried with the same keys; the caller gets a
        // not-found error only when both fail.
        try
	{
	    target = getTarget( ci );
        }
	catch( LsiException e )
	{

            try
            {
                target = getPhysRaidTarget( ci );
            }
            catch( LsiException e2 )
            {
                throw new CIMException( "CIM_ERR_NOT_FOUND" );
            }


            // The fallback path fills and returns the instance inside the catch, so the code after
            // the try runs only when getTarget succeeded.
            setStorageExtentProps( ci, target );

            return ci;
        }

        setStorageExtentProps( ci, target );

        return ci;

    }

    private void setStorageExtentProps( CIMInstance Ci,
                                        LsiTarget Target )
    {

        // Every extent reports the same fixed DataOrganization value.
        final short dataOrganization = 2;

	int access = Target.getAccess();
	long blockSize = Target.getBlockLen();
	long numberOfBlocks = Target.getNumberOfBlocks();
	// ConsumableBlocks reports the full block count, the same value as NumberOfBlocks.
	long consumableBlocks = Target.getNumberOfBlocks();
	boolean sequentialAccess;
	// Device type 1 is the only type reported with sequential access.
	if( Target.getDeviceType() == 1 )
	{
	    sequentialAccess = true;
	}
	else
	{
	    sequentialAccess = false;
	}

	boolean isBasedOnUnderlyingRedundancy;
	// Only IR virtual drives (IM, IME or IS), which each have a StorageRedundancyGroup, report
	// IsBasedOnUnderlyingRedundancy as true.
	if( Target.isImVirtualDrive() || Target.isImeVirtualDrive() || Target.isISVirtualDrive() )
	{
	    isBasedOnUnderlyingRedundancy = true;
	}
	else
	{
	    isBasedOnUnderlyingRedundancy = false;
	}

        Ci.setProperty( "DataOrganization", 
			new CIMValue( new Short( dataOrganization ), uInt16Cdt ));

	Ci.setProperty( "Access",
			new CIMValue( new Integer( access ), uInt16Cdt ));

	Ci.setProperty( "BlockSize",
			new CIMValue( new Long( blockSize ), uInt64Cdt ));

	Ci.setProperty( "NumberOfBlocks",
			new CIMValue( new Long( numberOfBlocks ), uInt64Cdt ));

	Ci.setProperty( "ConsumableBlocks",
			new CIMValue( new Long( consumableBlocks ), uInt64Cdt ));

	Ci.setProperty( "IsBasedOnUnderlyingRedundancy",
			new CIMValue( new Boolean( isBasedOnUnderlyingRedundancy ), boolCdt ));

	Ci.setProperty( "SequentialAccess",
			new CIMValue( new Boolean( sequentialAccess ), boolCdt ));

        // The extent properties go in first, then the logical device properties are added to the
        // same instance.
        setLogicalDeviceProps( Ci, Target );
    }

    /**
     * The shallow list comes from enumTargets. With Deep, each instance is re-resolved with
     * getTarget only, without the physical RAID fallback, then filled with extent properties; an
     * instance whose target is not found is left out.
     */
    public Vector enumClass( CIMClass Cc, boolean Deep )
    {
	Vector shallowInstances = new Vector();
	Vector deepInstances    = new Vector();

        // Shallow instances hold only what enumTargets sets, and without Deep they are returned as
        // they are.
        shallowInstances = enumTargets( Cc, 9 );

        if( Deep )
        {
            for( Iterator extentIter = shallowInstances.iterator(); 
		 extentIter.hasNext(); )
            {
                LsiTarget target = null;
                CIMInstance ci = (CIMInstance)extentIter.next();

                try
                {
                    target = getTarget( ci );
                }
                catch( LsiException e )
                {
                    // The message goes to standard output and the loop continues with the next
                    // instance, so one missing target does not end the enumeration.
                    System.out.println( "Target Not Found - enumClass, StorageExtent" );
                    continue;
                }

                setStorageExtentProps( ci, target );

                deepInstances.add( ci );
            }
            return deepInstances;
        }

        return shallowInstances;
    }
}
