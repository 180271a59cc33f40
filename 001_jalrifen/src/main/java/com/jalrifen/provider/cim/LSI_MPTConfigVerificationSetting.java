package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class implements CIM class LSI_MPTConfigVerificationSetting.
 *
 */
public class LSI_MPTConfigVerificationSetting extends LSI_ControllerDiagSetting {

    /**
     * Constructor for class LSI_MPTConfigVerificationSetting that sets the class
     * name attribute.
     */
    public LSI_MPTConfigVerificationSetting() {
        // The class name set here identifies which CIM class this provider object serves.
        ClassName = "LSI_MPTConfigVerificationSetting";
    }

    /**
     * Purpose: From enumClass, return a set of instances of this class.  In
     * this version, a single setting instance is returned.
     *
     * @param Cc    CIMClass object of this class
     * @param Deep  flattened option
     *
     * @return Vector of all LSI_MPTConfigVerificationSetting instances
     */
    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException {

        Vector setting = new Vector();
        CIMInstance ci = Cc.newInstance();

        // SettingID is the only property set on the enumerated instance. Its value is the class
        // name, so enumeration yields exactly one setting, whose key is
        // "LSI_MPTConfigVerificationSetting".
        ci.setProperty("SettingID", new CIMValue("LSI_MPTConfigVerificationSetting"));
        setting.add(ci);

        return setting;
    }

    /**
     * Builds the LSI_MPTConfigVerificationSetting instance for the first key
     * of the given object path and fills in the remaining setting properties.
     *
     * @param Cop       CIMObjectPath that will contain the key
     * @param Cc        LSI_MPTConfigVerificationSetting CIMClass object
     *
     * @return CIMInstance object of class LSI_MPTConfigVerificationSetting and
     *         CIMException
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                        throws CIMException {

        CIMInstance ci = Cc.newInstance();
        Vector keys = Cop.getKeys();
        // Only the first key is copied and any others are ignored. A path with no keys makes
        // firstElement throw NoSuchElementException.
        CIMProperty cp = (CIMProperty)keys.firstElement();
        ci.setProperty(cp.getName(), cp.getValue());

        // The remaining properties do not depend on the key, so every SettingID gets the same
        // values.
        setLSI_MPTConfigVerificationSettingProps(ci);

        return ci;
    }

    /**
     * This method fills-in all properties in LSI_MPTConfigVerificationSetting
     * setting instance. They will remain the same for each value of the
     * LSI_MPTConfigVerificationSetting key.
     *
     * @param Ci CIMInstance to set LSI_MPTConfigVerificationSetting properties
     */
    public void setLSI_MPTConfigVerificationSettingProps(CIMInstance Ci) {
        // all of the controller diagsetting properties will get filled in here so we call its set routine
        setLsiControllerDiagSettingProps(Ci);
    }
}
