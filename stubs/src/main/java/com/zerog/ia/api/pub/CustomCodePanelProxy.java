// Stand-in for the installer program's handle given to CustomCodePanel.setupUI: variables,
// substitution and services (see HostProxy), and the abort request. The installer would exit on
// abortInstallation; the stand-in records the code for its host to read with getAbortCode().
package com.zerog.ia.api.pub;

import java.util.Hashtable;

public class CustomCodePanelProxy extends HostProxy {

	private Integer abortCode;

	public CustomCodePanelProxy(Hashtable variables, Hashtable services) {
		super(variables, services);
	}

	/** Asks the installer to stop with this exit code. */
	public void abortInstallation(int code) {
		abortCode = Integer.valueOf(code);
	}

	/** Host side: the code of the abort asked for, or null if none. */
	public Integer getAbortCode() {
		return abortCode;
	}
}
