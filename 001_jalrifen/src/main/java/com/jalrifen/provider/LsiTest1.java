/*
 * Command-line client that connects to the CIM object manager for the local host's root/cimv2
 * namespace. It walks the class names in WmiClassVector by increasing index, enumerates each
 * class's instance paths and prints every instance's properties. main stores the namespace and
 * client in static fields, which enumLsiProvider and getLsiInstance read, so those fields must be
 * set before either runs. runLsiMethod invokes test methods on disk-drive and SCSI-controller
 * instances.
 */
package com.jalrifen.provider;

import com.jalrifen.provider.cim.WmiClassVector;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class LsiTest1 {
	public static String nameSpace = "root/cimv2";
	/**
	 * Overwritten in main by the local host name in upper case, or by null if the host cannot be
	 * resolved.
	 */
	public static String hostName = "host name";
	public static CIMClient client = null;
	public static InetAddress localAddress;
	public static CIMNameSpace cns = null;
	public static final int GET_PROP = 1;

	// 5 = uint32, 9 = string
	static CIMDataType uInt32Cdt = new CIMDataType(5);
	static CIMDataType stringCdt = new CIMDataType(9);

	private int addProviderQualifier(CIMClass classname) throws CIMException {
		return 1;
	}

	private boolean checkIfMofInstalled(CIMClass classname)
			throws CIMException {
		return true;
	}

	private boolean checkProviderQualifier(CIMClass classname)
			throws CIMException {
		return true;
	}

	/**
	 * Prints one name::value line per property; a property whose CIMValue is null prints <null>
	 * instead.
	 */
	public static void displayProps(Vector props) {
		for (int p = 0; p < props.size(); p++) { // iterate properties
			CIMProperty cp = (CIMProperty) props.get(p);
			if (cp.getValue() != null)
				System.out.println(((CIMElement) cp).getName() + "::"
						+ cp.getValue().getValue());
			else
				System.out.println(((CIMElement) cp).getName() + ":: <null>");

		}
	}

	/**
	 * Enumerates the instances of every WMI class name known to
	 * WmiClassVector; with Flag == GET_PROP each instance's properties are
	 * printed as well.
	 */
	public static void enumLsiProvider(int Flag) {
		// The initial value is replaced by the first class-name lookup before anything reads it.
		String str = new String("LsiProvider");
		WmiClassVector classNames = new WmiClassVector();

		// The loop has no condition: it ends only when getWmiClassName throws for an index past
		// the last class name.
		for (int c = 0;; c++) {
			try {
				str = classNames.getWmiClassName(c);
			} catch (Exception e) {
				return;
			}
			CIMObjectPath cop = new CIMObjectPath(str, cns.getNameSpace());
			Enumeration objt;
			try {
				objt = client.enumInstances(cop, true);
			} catch (Exception e) {
				System.out.println("on exception enum: " + str + "exception: "
						+ e);
				// A class that cannot be enumerated is reported and skipped, and the next class
				// index is still tried.
				continue;
			}
			System.out.println("Begin class " + str);
			while (objt.hasMoreElements()) {
				System.out.println();
				System.out.println("***************   " + str);
				System.out.println();

				// Exceptions from a single instance are swallowed, so the remaining instances of
				// the class still print.
				try {
					cop = (CIMObjectPath) objt.nextElement();
					if (Flag == GET_PROP) {
						getLsiInstance(cop);
					}
				} catch (Exception e) {
				}
				cop = null;
			}
			System.out.println("End class " + str);
		}
	}

	/*****
	 * Prints the properties and values of the instance at cop.
	 ***/

	public static void getLsiInstance(CIMObjectPath cop) {
		CIMInstance ci;
		try {
			// If the instance cannot be fetched, nothing is printed for it.
			ci = client.getInstance(cop, false);
		} catch (CIMException e) {
			return;
		}
		Vector props = ci.getProperties();
		// Iterate through properties and display name and values
		displayProps(props);
	}

	private int installMof() throws CIMException {
		return 1;
	}

	public static void main(String args[]) {
		try {
			localAddress = InetAddress.getLocalHost();
			hostName = localAddress.getHostName();
			hostName = hostName.toUpperCase();
		} catch (UnknownHostException e) {
			// The null host name is passed on as is to CIMNameSpace below.
			hostName = null;
		}
		try {
			cns = new CIMNameSpace(hostName, nameSpace);

			// The client built here is stored in the static field, which enumLsiProvider then uses
			// for every enumeration and fetch.
			client = new CIMClient(cns, "LsiUserName", "LsiPassword", 2);
			System.out.println();
			System.out.println("***************   ");
			System.out.println(" ENUM Instances & Properties");
			System.out.println("***************   ");
			System.out.println();
			enumLsiProvider(GET_PROP);
		} catch (Exception e) {
			// Any exception from connecting or from the enumeration ends the run after this one
			// message.
			System.out.println("MAIN caught on exception" + e);

		}
	}

	/**
	 * Chooses the calls by the object name of cop; any other class name prints only the two banner
	 * lines.
	 */
	private static void runLsiMethod(CIMObjectPath cop) {
		CIMValue returnedValue = null;
		CIMProperty cp1 = null;
		CIMProperty cp2 = null;
		Vector in = new Vector();
		Vector out = new Vector();

		System.out.println("\n ****** METHOD CALLS ****** \n");

		if ((cop.getObjectName()).equals("LSI_WMIDiskDrive")) {
			// execute testMethod1()
			try {
				// Input parameters are built only for the disk-drive case; the SCSI-controller
				// calls get empty in and out vectors.
				cp1 = new CIMProperty("InParam1", new CIMValue(
						"Param1 is a string", stringCdt));
				cp2 = new CIMProperty("InParam2", new CIMValue(new Integer(15),
						uInt32Cdt));

				in.add(cp1);
				in.add(cp2);

				returnedValue = client.invokeMethod(cop, "testMethod1", in, out);

				System.out.println("CIMValue returned = "
						+ returnedValue.getValue().toString());

				cp1 = null;
				cp2 = null;

				// Expects at least two output parameters; if fewer come back, the get call throws
				// and the exception is printed.
				cp1 = (CIMProperty) out.get(0);
				cp2 = (CIMProperty) out.get(1);

				System.out.println("Out Parameters returned: " + "cp1 = "
						+ cp1.toString() + " " + "cp2 = " + cp2.toString());
			} catch (Exception e) {
				System.out.println(e);
			}

			// execute testMethod2()
			try {
				// Reuses the same in vector, and out may still hold the outputs of testMethod1.
				returnedValue = client.invokeMethod(cop, "testMethod2", in, out);

				System.out.println("CIMValue returned = "
						+ returnedValue.getValue().toString());
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		if ((cop.getObjectName()).equals("LSI_WMISCSIController")) {
			// execute testMethod1()
			try {
				returnedValue = client.invokeMethod(cop, "testMethod1", in, out);

				System.out.println("CIMValue returned = "
						+ returnedValue.getValue().toString());
			} catch (Exception e) {
				System.out.println(e);
			}

			// execute testMethod2()
			try {
				returnedValue = client.invokeMethod(cop, "testMethod2", in, out);

				System.out.println("CIMValue returned = "
						+ returnedValue.getValue().toString());
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		System.out.println("\n ****** END METHOD CALLS ****** \n");
	}

}
