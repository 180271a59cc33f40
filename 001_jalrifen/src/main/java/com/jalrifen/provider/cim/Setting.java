/*
 * Answers every setting-application method and every verification method with the same
 * NOT_SUPPORTED status, so a client learns that no setting can be applied or verified here.
 * setSettingProps only adds the inherited managed element properties.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class Setting extends ManagedElement
{
    /**
     * Every method below returns this status 1 as an unsigned 32-bit value.
     */
    private static final int NOT_SUPPORTED = 1;

    /**
     * The In and Out vectors are left untouched, so callers get no output parameters from this
     * method or from any method that follows.
     */
    public CIMValue ApplyIncrementalChangeToCollection( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue ApplyIncrementalChangeToMSE( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue ApplyToCollection( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue ApplyToMSE( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    /**
     * No setting-specific properties are added; everything comes from the managed element level.
     */
    public void setSettingProps( CIMInstance Ci )
    {
        setManagedElementProps( Ci );
    }

    /**
     * The verification methods answer the same way as the apply methods, so a check never reports
     * that a change could be applied.
     */
    public CIMValue VerifyOKToApplyIncrementalChangeToCollection( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue VerifyOKToApplyIncrementalChangeToCollections( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue VerifyOKToApplyIncrementalChangeToMSE( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue VerifyOKToApplyToCollection( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }

    public CIMValue VerifyOKToApplyToMSE( java.util.Vector In, java.util.Vector Out )
        throws org.snia.wbem.cim.CIMException
    {
        return new CIMValue( new Integer( NOT_SUPPORTED ), uInt32Cdt );
    }


}
