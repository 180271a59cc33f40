/*
 * Base class for the installer dialogs that sets the system control background and fixed inner
 * margins and adds a centring helper, which subclasses call after pack.
 */
package com.zerog.ia.download.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;

public class GUIDialog extends Dialog {


    public GUIDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        String vjVersion = System.getProperty("java.version");
        if (vjVersion.startsWith("1.1")) {
        }
        setBackground(SystemColor.control);
    }

    public void center() {
        Dimension scrnSize = getToolkit().getScreenSize();
        Dimension sz = size();
        // Halving with a shift centres the window; for a 1024-wide screen and a 400-wide dialog, x
        // is 312.
        move((scrnSize.width - sz.width) >> 1, (scrnSize.height - sz.height) >> 1);
    }


    public boolean handleEvent(Event evt) {
        return super.handleEvent(evt);
    }

    public Insets insets() {
        return new Insets(55, 40, 40, 40);
    }
}
