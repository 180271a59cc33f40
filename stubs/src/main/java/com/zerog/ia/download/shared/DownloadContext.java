package com.zerog.ia.download.shared;

import java.awt.Frame;

/**
 * Stand-in for the web-install runtime's DownloadContext (not in the repository): what the
 * download dialogs ask of the program that shows them.
 */
public interface DownloadContext {

    /** Owner of the dialogs; may be null. */
    Frame getParentFrame();

    /** Address that trouble reports go to. */
    String getTroubleEmailAddress();
}
