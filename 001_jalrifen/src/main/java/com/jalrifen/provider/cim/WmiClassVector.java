/*
 * Holds a fixed set of twelve handlers for the WMI-specific classes and finds one either by exact
 * class name or by index.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class WmiClassVector
{
	final CimClass [] classes = {
		new Lsi_WmiDiskDrive(),
		new Lsi_WmiScsiController(),
		new LSI_MPTConfigVerificationTest(),
		new LSI_MPTConfigVerificationResult(),
		new LSI_MPTConfigVerificationSetting(),
		new LSI_DiagnosticResetTest(),
		new LSI_DiagnosticResetResult(),
		new LSI_DiagnosticResetSetting(),
		new A_LSI_DiagnosticTestForMSE(),
		new A_LSI_DiagnosticSettingForTest(),
		new A_LSI_DiagnosticResultForMSE(),
		new A_LSI_DiagnosticResultForTest()
		};
	
	public WmiClassVector () {
		super();	
	}
	
	public CimClass findWmiClass(String Name) throws CIMException 
	{	
		CimClass lcc = null;
		
		// The scan is linear and the first handler whose name equals Name wins; a null Name
		// matches nothing. No match throws CIM_ERR_NOT_FOUND, which CimomInterface catches in
		// order to try its next registry.
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].getClassName().equals(Name)) {
				lcc = classes[i];
				break;
			}
	    }
		
		if (lcc == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		return lcc;
	}
	
	public int getSize() {
		return classes.length;
	}
	
	public String getWmiClassName(int Index) throws LsiException {
		// Out-of-range indexes, negative ones included, throw LsiException instead of an array
		// index error.
		if (Index >= 0 && Index < classes.length)
		    return classes[Index].getClassName();
		else
			throw new LsiException("Class Not Found");
	}
}
