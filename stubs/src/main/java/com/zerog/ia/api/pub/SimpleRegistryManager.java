// Stand-in for the installer program's Windows registry service; the host hands an implementation
// in as a service, here MemoryRegistryManager. Keys are full paths such as
// "HKEY_LOCAL_MACHINE\Software\Name"; values are Strings or Integers (DWORD).
package com.zerog.ia.api.pub;

public interface SimpleRegistryManager {

	/** Creates the key (no harm if it exists); true on success. */
	boolean createRegistryKey(String key);

	/** Sets a named value under an existing key; true on success. */
	boolean setRegistryKeyValue(String key, String name, Object value);

	/** The named value, or null when the key or the value is absent. */
	Object getRegistryKeyValue(String key, String name);

	/** Removes a named value; true if it was there. */
	boolean deleteRegistryKeyValue(String key, String name);

	/** Removes a key with its values; true if it was there. */
	boolean deleteRegistryKey(String key);
}
