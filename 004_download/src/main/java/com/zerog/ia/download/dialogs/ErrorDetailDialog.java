/*
 * Shows a long detail string in a read-only text area inside a modal dialog placed just below and
 * to the right of the dialog that opened it. ErrorDialog builds one on the first press of its
 * show-detail button and shows that same instance again on later presses, which works because OK
 * only hides the window and never disposes it. The constructor lays out the window, sizes it with
 * pack, moves it and shows it.
 */
package com.zerog.ia.download.dialogs;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.utility.AppletResourceBundle;
import com.zerog.ia.download.utility.GridBagUtilImpl;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;

public class ErrorDetailDialog extends GUIDialog {

    Label lblDetail;
    TextArea txtDetail;
    Button btnOk;

    public ErrorDetailDialog(Frame parent, GUIDialog caller, String detail) {
        // Modal, so the opening dialog waits until this one is hidden.
        super(parent, "", true);
        GridBagLayout gbl = null;
        setLayout(gbl = new GridBagLayout());
        GridBagUtilImpl.setLayoutManager(gbl);

        setTitle(AppletResourceBundle.getLocalizedString(this, TITLE));
        String heading = AppletResourceBundle.getLocalizedString(this, HEADING);
        lblDetail = new Label(heading);
        GridBagUtilImpl.add(this, lblDetail, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);

        // Ten rows by sixty columns sets the preferred size that pack uses.
        txtDetail = new TextArea(detail, 10, 60);
        txtDetail.setForeground(Color.black);
        txtDetail.setBackground(Color.white);
        txtDetail.setEditable(false);
        // Weights of 1.0 here and 0.0 on the label and button give all extra space to the text
        // area when the window is resized.
        GridBagUtilImpl.add(this, txtDetail, 0, 1, 3, 3, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        String okLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.OK");
        okLabel = "           " + okLabel + "           ";
        btnOk = new Button(okLabel);
        GridBagUtilImpl.add(this, btnOk, 0, 4, 3, 1, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);

        btnOk.requestFocus();
        pack();

        // Offsets of 80 and 60 pixels from the caller's top-left corner let the new window overlap
        // the caller without hiding all of it.
        move(caller.location().x+80, caller.location().y+60);
        show();

    }

    public boolean handleEvent(Event evt) {
        if (evt.target == btnOk && evt.id == Event.ACTION_EVENT) {
            hide();
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }


    public final static String TITLE = ".Title";
    public final static String HEADING = ".Heading";

    static {
        AppletResourceBundle.setDefaultLocalizedString(ErrorDetailDialog.class, TITLE, "Error Detail");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDetailDialog.class, HEADING, "Error detail:");
    }
}
