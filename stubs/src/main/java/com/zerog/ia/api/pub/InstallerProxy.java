// Stand-in for the installer program's handle given to CustomCodeAction.install: variables,
// substitution and services (see HostProxy) and the install log. What the custom code writes to the
// log is kept for the uninstaller: the host takes it with getLog() and hands it to UninstallerProxy.
package com.zerog.ia.api.pub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.util.Hashtable;

public class InstallerProxy extends HostProxy {

	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final DataOutputStream logOutput = new DataOutputStream(log);

	public InstallerProxy(Hashtable variables, Hashtable services) {
		super(variables, services);
	}

	/** Where install writes the entries that uninstall reads back. */
	public DataOutput getLogOutput() {
		return logOutput;
	}

	/** Host side: the install log written so far. */
	public byte[] getLog() {
		return log.toByteArray();
	}
}
