/*
 * Implements MOFStatus by printing each opened file name to standard error, returning 0 from
 * errorHandler and ignoring progress and messages.
 */
package com.jalrifen.provider;

import org.snia.wbemcmd.mof.MOFStatus;

final class LSIMOFStatus implements MOFStatus {

    private LSIMOFStatus() {
        super();
    }
    public int errorHandler(String error) {
        return 0;
    }
    public void fileOpened(String ifilename) {
        System.err.println("Parsing file:" + ifilename);
    }
    public void filePercent(int perc) {}
    public void setMessage(String msg) {}
}
