/*
 * Serves LSI_AlarmDevice instances, one per enclosure buzzer. enumClass first builds key-only
 * instances from the buzzer WWID of each enclosure target that reports buzzers. When deep is set,
 * it searches the enclosure targets again for each instance. It then fills Status, AlarmState and
 * the inherited alarm-device properties from the first enclosure whose getEnclosedElement returns
 * a buzzer. getClassInstance performs that same search for the keys of one object path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiBuzzerElement;
import com.jalrifen.provider.system.LsiEnclosure;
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

public class LsiAlarmDevice extends AlarmDevice {

    public LsiAlarmDevice() {
        ClassName="LSI_AlarmDevice";
    }
    public Vector enumClass(CIMClass cc, boolean deep){
        Vector shallowInstances = new Vector();
        Vector deepInstances = new Vector();
        CIMInstance ci;
        Vector enclosureTargetObjects = enumEnclosureTargets();
        Iterator enclosureIter = enclosureTargetObjects.iterator();
        String uniqueKeyValue;

        while(enclosureIter.hasNext())
        {
            // For each enclosure, add an instance for its buzzer
            LsiTarget currentTarget = (LsiTarget) enclosureIter.next();
            LsiEnclosure currentEnclosure = currentTarget.getLsiEnclosure();
            // The enclosure holds one buzzer object, so one instance is added, keyed by getBuzzer(),
            // however many buzzers it reports. An enclosure reporting zero buzzers adds none.
            if (currentEnclosure.getNumberOfBuzzers() > 0)
            {
                // The key is the WWID of the enclosure's buzzer object, not of the enclosure
                // target itself.
                uniqueKeyValue=currentEnclosure.getBuzzer().getWwid();
                shallowInstances.add(getEnclosureBasedInstance(cc, uniqueKeyValue)) ;
            }
        }

        // Each shallow instance is matched on its own, re-enumerating enclosure targets per
        // instance; an instance with no matching enclosure is still added, holding only its keys.
        if(deep) {

            // Fill in the properties of each alarm instance
            Iterator alarmIter = shallowInstances.iterator();
            LsiBuzzerElement alarmObj;
            LsiTarget tempTarget = null;

            while(alarmIter.hasNext()) {

                alarmObj = null;
                ci = (CIMInstance)alarmIter.next();
                Vector enclosures = enumEnclosureTargets();
                Iterator enclIter = enclosures.iterator();

                while(enclIter.hasNext())
                {
                    // Look up the alarm element in this enclosure
                    tempTarget = (LsiTarget)enclIter.next();
                    alarmObj = (LsiBuzzerElement) getEnclosedElement(ci,tempTarget);
                    if (alarmObj!=null)
                    {
                        setLsiAlarmDeviceProps(ci,tempTarget,alarmObj);
                        break;
                    }

                    // Report when no enclosure holds the alarm object
                    if(!enclIter.hasNext()) {
                        if( CimInitializer.PrintDebug)
                            System.out.println("AlarmDevice Object Not Found in enumClass()");
                    }
                }//inner while
                deepInstances.add(ci);
            }//outer while
            return deepInstances;
        }
        else return shallowInstances;


    }

    /**
     * Keys are copied into the instance before the search, since getEnclosedElement receives the
     * instance together with each target.
     */
    public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
            throws CIMException {
        LsiTarget tempTarget = null;
        LsiBuzzerElement alarmObj = null;

        CIMInstance ci = cc.newInstance();
        Vector copKeys = cop.getKeys();

        Iterator keyIter = copKeys.iterator();
        while(keyIter.hasNext()) {
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
        }
        Vector enclosures = enumEnclosureTargets();
        Iterator enclIter = enclosures.iterator();
        while(enclIter.hasNext())
        {
            tempTarget = (LsiTarget)enclIter.next();
            alarmObj= (LsiBuzzerElement)getEnclosedElement(ci,tempTarget);
            if (alarmObj!=null)
            {
                setLsiAlarmDeviceProps(ci,tempTarget,alarmObj);
                break;
            }
            // Unlike enumClass, a miss on the last enclosure throws CIMException. With no
            // enclosure targets at all the loop never runs, and the key-only instance is returned.
            if(!enclIter.hasNext()) {
                if( CimInitializer.PrintDebug)
                    System.out.println("AlarmDevice Object Not Found in getClassInstance()");
                throw new CIMException("AlarmDevice not found");
            }
        }


        return ci;
    }


    /**
     * Status is copied from the buzzer, and AlarmState depends only on the critical and muted
     * flags. Not critical gives Off whether muted or not, critical and not muted gives On, and
     * critical and muted gives Muted but Critical.
     */
    private void setLsiAlarmDeviceProps
            (CIMInstance ci, LsiTarget target, LsiBuzzerElement buzzer)
    {
        ci.setProperty("Status",
                new CIMValue(buzzer.getStatus(), stringCdt));

        // Map the critical and muted flags of the buzzer to an alarm state
        String val="";
        if (!(buzzer.getCritical())&&!buzzer.getMuted())
            val="Off";
        else
        if (buzzer.getCritical()&&!buzzer.getMuted())
            val="On";
        else
        if (!buzzer.getCritical()&&buzzer.getMuted())
            val="Off";
        else
        if (buzzer.getCritical()&&buzzer.getMuted())
            val="Muted but Critical";



        ci.setProperty("AlarmState",
                       new CIMValue(val,stringCdt));

        setAlarmDeviceProps(ci, target, buzzer); 
    }

}
