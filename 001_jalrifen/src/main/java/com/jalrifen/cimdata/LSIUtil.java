/*
 * Static helpers that parse key pairs out of an object path and reduce key properties to their
 * value strings, plus default connection settings read through getters.
 */
package com.jalrifen.cimdata;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSIUtil {

	//defaults
	public static boolean DebugSwitch = false;
	protected static int ConnectionType = 2;
	private static int LSISocket = 51375;
	private static String nameSpace = "root/LSI_HBA/LARA";

	/**
	 * Parses the key pairs (name="value", ...) following the first '.' of an
	 * object path into properties.
	 */
	public static Vector getKeyPairs(String inString) {
		CIMInstance ci = new CIMInstance();
		int bPos, ePos;

		// A '.' at index 0, or no '.' at all, yields no pairs; for X.A="1",B="2" the loop reads
		// name A and value 1, jumps to the ',' and reads B and 2, then indexOf returns -1 and the
		// loop ends.
		bPos = inString.indexOf('.');
		while (bPos > 0) {
			bPos++;
			ePos = inString.indexOf('=', bPos);
			String name = inString.substring(bPos, ePos);
			bPos = inString.indexOf('"', ePos);
			bPos++;
			ePos = inString.indexOf('"', bPos);
			String value = inString.substring(bPos, ePos);
			CIMValue val = new CIMValue(value);
			ci.setProperty(name, val);
			bPos = inString.indexOf(',', ePos);

		}
		return ci.getProperties();
	}

	public static Vector getKeyValues(Vector inVec) {
		Iterator iter = inVec.iterator();
		Vector returnVec = new Vector();
		while (iter.hasNext()) {
			CIMProperty tempProp = (CIMProperty) iter.next();
			// Only values are kept, in iteration order, so the key sets compared elsewhere with
			// containsAll match by value text whatever the property names.
			returnVec.add(tempProp.getValue().getValue().toString());
		}
		return returnVec;
	}

	public static int getType() {
		return ConnectionType;
	}

	public void setDebugSwitch(boolean tag) {
		DebugSwitch = tag;
	}

	public static int getLSISocket() {
		return LSISocket;
	}

	public static String getNameSpace() {
		return nameSpace;
	}

}
