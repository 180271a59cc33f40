// Host side of the installer API stand-in: an in-memory registry that a host (an example or a
// test) hands to custom code as its SimpleRegistryManager service in place of the Windows registry.
package com.zerog.ia.api.pub;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class MemoryRegistryManager implements SimpleRegistryManager {

	/** key path -> (value name -> value), both sorted for the listing. */
	private final TreeMap keys = new TreeMap();

	public synchronized boolean createRegistryKey(String key) {
		if (!keys.containsKey(key)) {
			keys.put(key, new TreeMap());
		}
		return true;
	}

	public synchronized boolean setRegistryKeyValue(String key, String name, Object value) {
		TreeMap values = (TreeMap) keys.get(key);
		if (values == null || name == null || value == null) {
			return false;
		}
		values.put(name, value);
		return true;
	}

	public synchronized Object getRegistryKeyValue(String key, String name) {
		TreeMap values = (TreeMap) keys.get(key);
		return values == null ? null : values.get(name);
	}

	public synchronized boolean deleteRegistryKeyValue(String key, String name) {
		TreeMap values = (TreeMap) keys.get(key);
		return values != null && values.remove(name) != null;
	}

	public synchronized boolean deleteRegistryKey(String key) {
		return keys.remove(key) != null;
	}

	/** One line for each key, then one indented line for each of its values. */
	public synchronized String toString() {
		StringBuffer text = new StringBuffer();
		for (Iterator k = keys.entrySet().iterator(); k.hasNext();) {
			Map.Entry key = (Map.Entry) k.next();
			text.append(key.getKey()).append('\n');
			for (Iterator v = ((TreeMap) key.getValue()).entrySet().iterator(); v.hasNext();) {
				Map.Entry value = (Map.Entry) v.next();
				Object data = value.getValue();
				text.append("    ").append(value.getKey()).append(" = ").append(data)
					.append(data instanceof Integer ? " (DWORD)" : "").append('\n');
			}
		}
		return text.length() == 0 ? "(empty)\n" : text.toString();
	}
}
