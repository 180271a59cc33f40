// Stand-in for the installer program's handle given to CustomCodeAction.uninstall: services (see
// HostProxy) and the log that install wrote, which the host hands in.
package com.zerog.ia.api.pub;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.util.Hashtable;

public class UninstallerProxy extends HostProxy {

	private final DataInputStream logInput;

	/** log: the bytes of InstallerProxy.getLog() from the install. */
	public UninstallerProxy(Hashtable variables, Hashtable services, byte[] log) {
		super(variables, services);
		logInput = new DataInputStream(new ByteArrayInputStream(log));
	}

	/** Reads the install log from its start. */
	public DataInput getLogInput() {
		return logInput;
	}
}
