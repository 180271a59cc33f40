// Part of the installer API stand-in, not a type of the installer program: what the three proxies
// share. The host (an example or a test) hands each proxy the same tables: its variables (names
// without the $ signs, e.g. "PRODUCT_NAME", "INSTALLER_UI", "prop.os.name") and its services
// (interface Class -> implementation, e.g. SimpleRegistryManager.class -> a MemoryRegistryManager).
package com.zerog.ia.api.pub;

import java.util.Hashtable;

abstract class HostProxy {

	private final Hashtable variables;
	private final Hashtable services;

	HostProxy(Hashtable variables, Hashtable services) {
		this.variables = variables;
		this.services = services;
	}

	/** The variable's value; the name may be given with or without its $ signs. Null if unset. */
	public Object getVariable(String name) {
		if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
			name = name.substring(1, name.length() - 1);
		}
		Object value = variables.get(name);
		if (value == null && name.startsWith("prop.")) {
			value = System.getProperty(name.substring(5));
		}
		return value;
	}

	/**
	 * Replaces each $NAME$ in the text by the variable's value; a "prop.X" variable the host has
	 * not set falls back to the Java system property X. Unknown names are left as they are.
	 */
	public String substitute(String text) {
		StringBuffer result = new StringBuffer();
		int from = 0;
		int start;
		while ((start = text.indexOf('$', from)) >= 0) {
			int end = text.indexOf('$', start + 1);
			if (end < 0) {
				break;
			}
			Object value = getVariable(text.substring(start + 1, end));
			if (value == null) {
				result.append(text, from, end);
				from = end;
			} else {
				result.append(text, from, start).append(value);
				from = end + 1;
			}
		}
		return result.append(text.substring(from)).toString();
	}

	/** The host's implementation of the service type, or null if it offers none. */
	public Object getService(Class type) {
		return services.get(type);
	}
}
