/*
 * Drives the error dialog and the e-mail progress dialog by handing AWT action events straight to
 * their handleEvent, and finds shown dialogs by polling Window.getWindows. The error dialog's
 * constructor runs on its own thread, which the test joins at the end to learn that the dialog let
 * go once a valid address was given. The press helper runs each event on the event dispatch thread
 * and waits for it, so each assertion after it sees the handled state.
 */
package com.zerog.ia.download.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.download.WebInstallerApplet;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Window;

import org.junit.jupiter.api.Test;

/** The error dialog with its detail and e-mail box, and the e-mail progress dialog. */
class DialogsTest {

    WebInstallerApplet applet = new WebInstallerApplet(null, "support@example.com", true);

    @Test
    void errorDialogShowsTheDetailAndTakesOnlyAnAddressWithAt() throws Exception {
        // The constructor gets its own thread because the test expects it to return only after the
        // dialog is closed; meanwhile the test thread finds and drives the dialog.
        Thread shown = new Thread(() -> new ErrorDialog(null, "Download failed.", "the log", applet));
        shown.start();
        ErrorDialog dialog = (ErrorDialog) await(ErrorDialog.class);
        // invokeLater rather than press: the handler that shows the detail dialog may not return
        // until that dialog closes, so waiting for it here would stall the test.
        EventQueue.invokeLater(() -> dialog.handleEvent(new Event(dialog.btnShowDetail, Event.ACTION_EVENT, null)));
        ErrorDetailDialog detail = (ErrorDetailDialog) await(ErrorDetailDialog.class);
        assertEquals("the log", detail.txtDetail.getText());
        press(detail, detail.btnOk);
        assertFalse(detail.isShowing());

        // A synthetic action event does not toggle a checkbox, so the state is set first and the
        // event only makes the dialog react to it.
        dialog.chkSendEmail.setState(true);
        press(dialog, dialog.chkSendEmail);
        assertTrue(dialog.txtEmailAddress.isEditable());
        dialog.txtEmailAddress.setText("nobody");
        press(dialog, dialog.btnOk);
        // The address has no at sign, so the test expects the field to be overwritten with the
        // message and the dialog to stay open.
        assertEquals("Not a valid e-mail address", dialog.txtEmailAddress.getText());
        assertTrue(dialog.isShowing());
        dialog.txtEmailAddress.setText("user@example.com");
        press(dialog, dialog.btnOk);
        // Gives the constructor's thread up to 5 s to end once the valid address is accepted.
        shown.join(5000);
        assertFalse(shown.isAlive());
    }

    @Test
    void emailProgressDialogLetsGoOnlyWhenDone() throws Exception {
        EmailProgressDialog dialog = new EmailProgressDialog(null, null);
        dialog.setStatusLabel("Sending...");
        // OK is expected to stay disabled until done is called; after that, pressing it hides the
        // dialog.
        assertFalse(dialog.btnOk.isEnabled());
        dialog.done();
        press(dialog, dialog.btnOk);
        assertFalse(dialog.isShowing());
    }

    static void press(Dialog dialog, Object target) throws Exception {
        // invokeAndWait returns only after the dialog has handled the event, so the next assertion
        // sees its effect.
        EventQueue.invokeAndWait(() -> dialog.handleEvent(new Event(target, Event.ACTION_EVENT, null)));
    }

    static Window await(Class<?> type) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about 10 s), and returns the first showing window
        // of the type.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }
}
