/*
 * Describes the host's running operating system as one CIM_OperatingSystem instance. Enumeration
 * builds only the key properties, from the host name. setOpSysProps adds the OS type code, the
 * JVM's "os.version" value and the current local time, then chains to the logical-element setter.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Calendar;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class OperatingSystem extends LogicalElement
{

	public OperatingSystem()
	{
		ClassName = "CIM_OperatingSystem";
	}

	public void setOpSysProps(CIMInstance Ci)
	{
		short SystemOS = CimInitializer.ThisSystem.getCimOs();
		String OSVer = System.getProperty("os.version");
		Ci.setProperty("OSType", new CIMValue(new Short(SystemOS), uInt16Cdt));
		Ci.setProperty("Version", new CIMValue(OSVer, stringCdt));

		// The time is read on each call, so LocalDateTime reflects when the instance was filled.
		Calendar Cal = Calendar.getInstance();
		CIMDateTime CimTime = new CIMDateTime(Cal);
		Ci.setProperty("LocalDateTime", new CIMValue(CimTime, dateTimeCdt));

		setLogicalElementProps(Ci);
	}

	/**
	 * bDeep is not used; the result always holds exactly one instance.
	 */
	public Vector enumClass(CIMClass Cc, boolean bDeep)
	{

		Vector OpSys = new Vector(1);

		CIMInstance Ci = Cc.newInstance();

		Ci.setProperty("CSCreationClassName", new CIMValue("CIM_UnitaryComputerSystem"));
		Ci.setProperty("CSName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		Ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
		// Name joins a fixed prefix to the host name; for example, host "srv1" gives "Active OS
		// on: srv1".
		Ci.setProperty("Name", new CIMValue("Active OS on: " + CimInitializer.ThisSystem.getHostName()));

		OpSys.add(Ci);

		return(OpSys);
	}
}
