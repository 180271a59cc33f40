/*
 * Stand-in for org.snia.wbemcmd.mof.MOFStatus of the CIM tools, which no registry serves: the callback
 * a MOF compiler reports its progress to. Nothing in the project runs a MOF compiler; the interface
 * lets its one implementation (com.jalrifen.provider.LSIMOFStatus) compile. See README, "Stand-ins in
 * stubs/".
 */
package org.snia.wbemcmd.mof;

public interface MOFStatus {

    int errorHandler(String error);

    void fileOpened(String fileName);

    void filePercent(int percent);

    void setMessage(String message);
}
