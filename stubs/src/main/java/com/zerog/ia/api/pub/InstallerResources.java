// Stand-in for the installer program's service that tells where the product is installed; the host
// hands an implementation in as a service (see HostProxy).
package com.zerog.ia.api.pub;

public interface InstallerResources {

	String getInstallDirectory();
}
