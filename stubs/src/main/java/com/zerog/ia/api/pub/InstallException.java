// Stand-in for the installer program's exception that custom code may throw to report a failed step.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
}
