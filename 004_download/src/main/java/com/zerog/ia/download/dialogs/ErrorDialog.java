package com.zerog.ia.download.dialogs;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.shared.DownloadContext;
import com.zerog.ia.download.utility.AppletResourceBundle;
import com.zerog.ia.download.utility.Gestalt;
import com.zerog.ia.download.utility.GridBagUtilImpl;
import com.zerog.ia.download.utility.Util;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

/**
 * Modal error dialog with the message, a button for the detail log and, when allowed, an opt-in to
 * e-mail a trouble report.
 */
public class ErrorDialog extends GUIDialog {

    public ErrorDialog(Frame parent, String errorMessage, String log, DownloadContext context) {
        // Modal, so show() at the end of the constructor blocks until the dialog is hidden.
        super(parent, "", true);
        this.context = context;
        this.errorMessage = errorMessage;
        this.log = log;

        Font mono = new Font("Courier", Font.PLAIN, 12);

        GridBagLayout gbl = null;
        setLayout(gbl = new GridBagLayout());
        GridBagUtilImpl.setLayoutManager(gbl);

        setTitle(AppletResourceBundle.getLocalizedString(this, TITLE));
        String heading = AppletResourceBundle.getLocalizedString(this, HEADING);
        GridBagUtilImpl.add(this, new Label(heading), 0, 0, 3, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);


        System.err.println("ErrorDialog:  _errorMessage = " + errorMessage);
        // Lines are wrapped at 60 characters to match the 60-column text area.
        txtErrorMessage = new TextArea(Util.addNewlines(errorMessage, 60), 4, 60);
        txtErrorMessage.setForeground(Color.black);
        txtErrorMessage.setBackground(Color.white);
        txtErrorMessage.setFont(mono);
        txtErrorMessage.setEditable(false);
        GridBagUtilImpl.add(this, txtErrorMessage, 0, 1, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0);

        btnShowDetail = new Button(AppletResourceBundle.getLocalizedString(this, SHOW_DETAIL));
        GridBagUtilImpl.add(this, btnShowDetail, 0, 2, 3, 1, GridBagConstraints.HORIZONTAL, new Insets (2, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);


        String trouble_address = this.context.getTroubleEmailAddress();
        String sendTo = AppletResourceBundle.getLocalizedString(this, SEND_TO);
        String sendToAbout = AppletResourceBundle.getLocalizedString(this, SEND_TO_ABOUT);

        // The checkbox is always built, even when it is not added, so handleEvent can read its
        // state without a null check; unadded, it stays false and OK simply hides.
        chkSendEmail = new Checkbox(sendTo + " '" + trouble_address + "' " + sendToAbout);
        // The context must be a WebInstallerApplet, otherwise this cast throws. Only when both
        // checks pass do lblEmailAddress and txtEmailAddress exist; otherwise they stay null, so
        // calculateEmailGuiState must not run.
        if ( ((WebInstallerApplet)this.context).isAllowingEmailToBeSent() && Gestalt.isAbleToSendEmail()) {
            GridBagUtilImpl.add(this, chkSendEmail, 0, 3, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), GridBagConstraints.WEST);
            chkSendEmail.setState(false);

            String enterEmail = AppletResourceBundle.getLocalizedString(this, ENTER_EMAIL);
            lblEmailAddress = new Label(enterEmail);
            GridBagUtilImpl.add(this, lblEmailAddress, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0, 0.0);

            txtEmailAddress = new TextField(25);
            txtEmailAddress.setForeground(Color.black);
            txtEmailAddress.setBackground(Color.white);
            GridBagUtilImpl.add(this, txtEmailAddress, 2, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);
            // Sets the field and label to match the initial unchecked state: read-only and
            // disabled.
            calculateEmailGuiState();
        }

        String okLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.OK");
        okLabel = "           " + okLabel + "           ";
        btnOk = new Button(okLabel);
        GridBagUtilImpl.add(this, btnOk, 0, 5, 3, 1, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);

        btnOk.requestFocus();
        pack();
        center();
        show();
    }


    public boolean handleEvent(Event evt) {
        boolean ret = true;
        if (evt.target == btnOk && evt.id == Event.ACTION_EVENT) {
            // While the box is checked, OK is accepted only if the address contains '@'.
            if (chkSendEmail.getState()) {
                if (txtEmailAddress.getText().indexOf('@') >= 0) {
                    hide();
                } else {
                    String invalidEmail = AppletResourceBundle.getLocalizedString(this, INVALID_EMAIL);
                    // The bad address is replaced by the message and then fully selected by
                    // calculateEmailGuiState, so typing overwrites it. The default message has no
                    // '@', so pressing OK again is refused again.
                    txtEmailAddress.setText(invalidEmail);
                    calculateEmailGuiState();
                }
            } else {
                hide();
            }
        } else if (evt.target == chkSendEmail && evt.id == Event.ACTION_EVENT) {
            calculateEmailGuiState();
        } else if (evt.target == btnShowDetail && evt.id == Event.ACTION_EVENT) {
            // The detail dialog is created once and shown again afterwards, so the log text is set
            // only on first use.
            if (edd == null)
                edd = new ErrorDetailDialog(context.getParentFrame(), this, log);
            else
                edd.show();
        } else {
            ret = super.handleEvent(evt);
        }
        return ret;


    }


    /**
     * Keeps the address field and its label in line with the checkbox. Requires the e-mail
     * controls to have been created.
     */
    void calculateEmailGuiState() {
        if (chkSendEmail.getState()) {
            // Email enabled, allow them to enter an email address . . .
            txtEmailAddress.setEditable(true);
            // Selecting the whole text lets the user type straight over an old value or error
            // message.
            txtEmailAddress.select(0, txtEmailAddress.getText().length());
            txtEmailAddress.requestFocus();
            lblEmailAddress.enable();
        } else {
            // Let them know that we will not send an email
            txtEmailAddress.setEditable(false);
            txtEmailAddress.select(0, 0);
            lblEmailAddress.disable();
        }
    }

    TextArea txtErrorMessage;
    Button btnOk;
    Button btnShowDetail;
    Checkbox chkSendEmail;
    TextField txtEmailAddress;
    Label lblEmailAddress;
    Label lblDetail;
    DownloadContext context;
    String log;
    ErrorDetailDialog edd;
    String errorMessage;

    public final static String TITLE = ".Title";
    // The following is a title for a dialog box which appears
    // when an installation error occurs.
    //   [EN] "Installation Error Occured"

    public final static String HEADING = ".Heading";
    // This is a heading for the error message shown when the
    // installation fails.
    //   [EN] "The following error occured:"


    public final static String SHOW_DETAIL = ".Show.Detail";
    // This is the label on the button which may be pressed by
    // the user to see the error detail (the log).
    //   [EN] "Show error detail..."


    public final static String SEND_TO = ".Send.To";
    // This is the beginning of a sentense which is used when
    // an error in the installation occurs and gives the user
    // the option to send an email with the error log.
    //   [EN] "Send an e-mail to"

    public final static String SEND_TO_ABOUT = ".Send.To.About";
    // This is the end of a sentense which is used when
    // an error in the installation occurs and gives the user
    // the option to send an email with the error log.
    //   [EN] "about this problem".

    public final static String ENTER_EMAIL = ".Enter.Email";
    // This precedes the email address that the user enters.
    //   [EN] "Please enter an e-mail address so we can help with this
    //          problem:"

    public final static String INVALID_EMAIL = ".Invalid.Email";
    // This message is displayed when the user enters an invalid
    // e-mail address.  This is determined by some very simple
    // rules, such as not having an '@' in the string.  The
    // string is then changed to this message as a way to quickly
    // let the user know that there is something wrong.
    //   [EN] "Not a valid e-mail address"

    static {
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, TITLE, "Installation Error Occured");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, HEADING, "The following error occured:");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, SHOW_DETAIL, "Show error detail...");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, SEND_TO, "Send an e-mail to");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, SEND_TO_ABOUT, "about this problem");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, ENTER_EMAIL,
                "Please enter an e-mail address so we can help with this problem:");
        AppletResourceBundle.setDefaultLocalizedString(ErrorDialog.class, INVALID_EMAIL, "Not a valid e-mail address");
    }

}
