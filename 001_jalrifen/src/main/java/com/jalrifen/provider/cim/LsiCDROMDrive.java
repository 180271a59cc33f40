/*
 * Exposes CD-ROM drives under the class name LSI_CDROMDrive, leaving enumeration and
 * single-instance lookup entirely to CDROMDrive.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class LsiCDROMDrive
    extends CDROMDrive
{
    public LsiCDROMDrive()
    {
          ClassName="LSI_CDROMDrive";
    }

    /**
     * Only the class name differs from the parent; both overrides call straight through to super.
     */
    public Vector enumClass (CIMClass cc, boolean deep)
    {
        return super.enumClass(cc,deep);
    }

    public CIMInstance getClassInstance (CIMObjectPath cop, CIMClass cc)
      throws CIMException
    {
        return super.getClassInstance(cop,cc);
    }
}
