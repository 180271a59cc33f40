/*
 * Shows a non-modal window with one centred status line above an OK button that starts disabled.
 * Callers push progress text through setStatusLabel, which resizes and recentres the window to
 * fit, and call done once the work ends so the user can press OK and hide the window. The
 * constructor already shows the window, so both calls act on a visible dialog.
 */
package com.zerog.ia.download.dialogs;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.utility.AppletResourceBundle;
import com.zerog.ia.download.utility.GridBagUtilImpl;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

public class EmailProgressDialog extends GUIDialog {

    Button btnOk;
    Label status;

    public EmailProgressDialog(Frame parent, String title) {
        // Passing false makes the dialog non-modal, so the caller keeps running and can update the
        // status while the window is up.
        super(parent, "", false);

        setTitle(AppletResourceBundle.getLocalizedString(this, TITLE));

        GridBagLayout gbl = null;
        setLayout(gbl = new GridBagLayout());
        GridBagUtilImpl.setLayoutManager(gbl);

        status = new Label("", Label.CENTER);
        GridBagUtilImpl.add(this, status, 0, 0, 5, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        // OK Button . . . .
        String okLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.OK");
        // The spaces on both sides widen the button beyond its bare label.
        okLabel = "       " + okLabel + "       ";
        btnOk = new Button(okLabel);
        // OK stays disabled until done() is called, so the user cannot close the window mid-send.
        btnOk.disable();
        GridBagUtilImpl.add(this, btnOk, 0, 1, 5, 1, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), GridBagConstraints.CENTER);

        pack();
        center();
        show();

    }

    public void setStatusLabel(String statusString) {
        status.setText(statusString);
        // Longer status text can change the label's preferred width, so the label is invalidated,
        // then pack and center size the window to the new text and keep it centred.
        status.invalidate();
        pack();
        center();

    }

    public void done() {
        btnOk.enable();
        btnOk.requestFocus();
        repaint();

    }

    public boolean handleEvent(Event evt) {
        // Pressing OK only hides the dialog; every other event goes to GUIDialog.
        if (evt.target == btnOk && evt.id == Event.ACTION_EVENT) {
            hide();
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }
    public final static String TITLE = ".Title";

    static {
        // Registers the English text stored under the TITLE key for this class.
        AppletResourceBundle.setDefaultLocalizedString(EmailProgressDialog.class, TITLE,
                "Sending Trouble Report via E-Mail");
    }
}
