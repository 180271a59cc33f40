/*
 * Serves LSI_CollectionOfEnclosureComponents instances, one per enclosure target, keyed by a
 * CollectionID that holds the target's WWID. Enumeration and single-instance lookup both match
 * instances back to enclosure targets by comparing that WWID. They then fill the collection
 * properties from the matched target. turnOffAlarm finds an enclosure by serial number and sends
 * it a control request, and getEnclosureObject hands out one shared instance of this class created
 * on first use.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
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

public class LsiCollectionOfEnclosureComponents extends CollectionOfMSEs
{// collection class for Enclosure devices

    /**
     * Shared instance handed out by getEnclosureObject; stays null until its first call.
     */
    private static LsiCollectionOfEnclosureComponents enclosure = null;

    public LsiCollectionOfEnclosureComponents()
    {
        ClassName = "LSI_CollectionOfEnclosureComponents";
    }

    public Vector enumClass(CIMClass cc, boolean deep)
    {
        Vector shallowInstances = new Vector();
        Vector deepInstances = new Vector();
        String uniqueKeyValue;
        CIMInstance ci;

        Vector enclosureTargetObjects = enumEnclosureTargets();
        Iterator enclosureIter = enclosureTargetObjects.iterator();
        while (enclosureIter.hasNext())
        {
            // For each enclosure, create CollectionOfEnclosureComponents Instance
            // then add it to the shallow vector
            LsiTarget currentTarget = (LsiTarget) enclosureIter.next();

            // The enclosure WWID is the CollectionID key
            uniqueKeyValue = currentTarget.getWwid();
            // Shallow instances carry only the CollectionID key.
            ci = cc.newInstance();
            setInstanceKeys(cc, ci, "CollectionID", uniqueKeyValue);
            shallowInstances.add(ci);
        }

        // Each instance is matched on its own pass over freshly enumerated targets; an instance
        // left unmatched is still added to the result with only its key.
        if (deep)
        {
            // Fill in the properties of each collection instance
            Iterator safteIter = shallowInstances.iterator();
            LsiTarget safteObj;
            LsiTarget tempTarget = null;

            while (safteIter.hasNext())
            {
                safteObj = null;
                ci = (CIMInstance) safteIter.next();
                Vector enclosures = enumEnclosureTargets();

                Iterator enclIter = enclosures.iterator();

                while (enclIter.hasNext())
                {
                    // Match the enclosure target by its WWID
                    tempTarget = (LsiTarget) enclIter.next();
                    // The CollectionID is read back from the instance, so the match uses the value
                    // set in the shallow pass.
                    CIMProperty cp = ci.getProperty("CollectionID");
                    uniqueKeyValue = (String) cp.getValue().getValue();
                    if (uniqueKeyValue.equals(tempTarget.getWwid()))
                        safteObj = tempTarget;

                    if (safteObj != null)
                    {
                        setLsiCollectionOfEnclosureComponentsProps(ci, safteObj);
                        break;
                    }

                    // Report when no enclosure matches
                    if (!enclIter.hasNext())
                    {
                        if (CimInitializer.PrintDebug)
                            System.out.println("CollectionOfEnclosureComponents Object Not Found in enumClass()");
                    }
                }// inner while
                deepInstances.add(ci);
            }//outer while
            return deepInstances;
        }//deep
        else return shallowInstances;
    }

    /**
     * Copies the path's keys, then compares the CollectionID against every enclosure without
     * stopping at a match, so with duplicate WWIDs each match is applied in turn. With no match it
     * returns the key-only instance instead of throwing.
     */
    public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
            throws CIMException
    {
        LsiTarget tempTarget = null;
        String uniqueKeyValue;

        CIMInstance ci = cc.newInstance();
        Vector copKeys = cop.getKeys();

        Iterator keyIter = copKeys.iterator();
        while (keyIter.hasNext())
        {
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement) cp).getName(), cp.getValue());
        }
        Vector enclosures = enumEnclosureTargets();
        Iterator enclIter = enclosures.iterator();
        while (enclIter.hasNext())
        {
            tempTarget = (LsiTarget) enclIter.next();
            CIMProperty cp = ci.getProperty("CollectionID");
            uniqueKeyValue = (String) cp.getValue().getValue();

            if (uniqueKeyValue.equals(tempTarget.getWwid()))
                setLsiCollectionOfEnclosureComponentsProps(ci, tempTarget);
        }
        return ci;
    }

    protected void setLsiCollectionOfEnclosureComponentsProps(CIMInstance ci, LsiTarget target)
    {
        setCollectionOfMSEsProps(ci, target);
    }

    /**
     * Reads the first element of in as a property whose value, as a string, is compared with each
     * enclosure's serial number. The first equal one receives controlEnclosureElements(9).
     */
    public CIMValue turnOffAlarm(Vector in)
    {
        String uniqueKeyValue;
        LsiTarget currentTarget = null;
        boolean matchFound = false;
        String param = "";

        // The enclosure is identified by its serial number
        Vector enclosureTargetObjects = enumEnclosureTargets();
        Iterator enclosureIter = enclosureTargetObjects.iterator();
        while (enclosureIter.hasNext())
        {
            currentTarget = (LsiTarget) enclosureIter.next();
            uniqueKeyValue = currentTarget.getSerialNum();
            CIMProperty prop = (CIMProperty) in.get(0);
            param = prop.getValue().getValue().toString();
            if (param.equals(uniqueKeyValue))
            {
                matchFound = true;
                break;
            }
        }
        // The result is Integer 0 whether or not an enclosure matched, so callers cannot tell a
        // miss from success by the return value; only the debug output differs.
        if (matchFound)
        {
            currentTarget.controlEnclosureElements(9);
            if (CimInitializer.PrintDebug)
                System.out.println("Alarm has been turned off for enclosure: " + param);
        }
        else
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Alarming enclosure: " + param + " not found");
        }

        CIMValue cimVal = new CIMValue(new Integer(0));
        return cimVal;
    }// turnOffAlarm

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static LsiCollectionOfEnclosureComponents getEnclosureObject()
    {
        if (enclosure == null)
            enclosure = new LsiCollectionOfEnclosureComponents();
        return enclosure;
    }
}
