// Stand-in for the installer program's base class of custom actions; only what the custom code
// of 003_install overrides. The host calls install at install time and uninstall at uninstall time.
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {

	public abstract void install(InstallerProxy installerProxy) throws InstallException;

	public abstract void uninstall(UninstallerProxy uninstallerProxy) throws InstallException;

	/** Text the host shows while install runs. */
	public abstract String getInstallStatusMessage();

	/** Text the host shows while uninstall runs. */
	public abstract String getUninstallStatusMessage();
}
