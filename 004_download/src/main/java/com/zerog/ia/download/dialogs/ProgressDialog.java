package com.zerog.ia.download.dialogs;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.shared.DownloadContext;
import com.zerog.ia.download.utility.AppletResourceBundle;
import com.zerog.ia.download.utility.Gestalt;
import com.zerog.ia.download.utility.GridBagUtilImpl;
import com.zerog.ia.download.utility.IObservable;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.util.Observer;

public class ProgressDialog extends GUIDialog implements Runnable {

    // Localized String keys
    public static final String CHECKDISKSPACE_TITLE = ".CheckDiskSpace.Title"; // NOI18N
    public static final String DOWNLOAD_TITLE = ".Download.Title"; // NOI18N
    public static final String START_INSTALLER_TITLE = ".StartInstaller.Title"; // NOI18N

    public static final String CHECKDISKSPACE_HEADING = ".CheckDiskSpace.Heading"; // NOI18N
    public static final String DOWNLOAD_HEADING = ".Download.Heading"; // NOI18N
    public static final String START_INSTALLER_HEADING = ".StartInstaller.Heading"; // NOI18N
    public static final String CHECKDISKSPACE_LABEL = ".CheckDiskSpace.Label"; // NOI18N
    public static final String DOWNLOAD_LABEL = ".Download.Label"; // NOI18N
    public static final String START_INSTALLER_LABEL = ".StartInstaller.Label"; // NOI18N

    // Various GUI modes
    public static final int MODE_START_INSTALLER = 0;
    public static final int MODE_DOWNLOAD = 1;
    public static final int MODE_CHECKDISKSPACE = 2;

    // Each mode has its own behavior.  We keep track of the current mode here and update state that depends
    // on it whenever the mode changes.
    private int currentMode = MODE_CHECKDISKSPACE;

    // Reference to the progress bar
    private ProgressBar progressBar = null;

    // GUI components
    protected GridBagLayout gbl = null;
    // Action Button
    protected Button actionButton = new Button("               ");
    // Status label for higher level action (downloading File #1/5, Starting installer, etc)
    protected Label informUserOfActionLabel = new Label();
    // Label for further indicating where the action is occurring ("Saving to location:", etc)
    protected Label locationOfActionLabel = new Label();
    // Label for indicating where the file is...
    protected Label fileDestinationLabel = new Label();

    // Event support
    IObservable observable = new IObservable();

    // CONSTRUCTOR
    public ProgressDialog(DownloadContext context) {
        // The dialog is non-modal and starts with an empty title; setProgressDialogText supplies
        // the title later.
        super(context.getParentFrame(), "", false);
        build();
    }

    // Deal with user actions
    public boolean handleEvent(Event e) {
        super.handleEvent(e);
        if (e.id == Event.ACTION_EVENT) {
            if (e.target == actionButton) {
                // Only the download and disk-space modes treat the button as Cancel and notify
                // observers; in start-installer mode it just closes the dialog.
                if (currentMode != MODE_START_INSTALLER) {
                    // The user wants to cancel the download...
                    observable.setChanged(true);
                    observable.notifyObservers();
                    setVisible(false);
                    hide();
                } else {
                    setVisible(false);
                    hide();
                }
            }
        }
        // Every event is reported as handled, whether or not it was an action on the button.
        return true;
    }

    // Build GUI  
    private void build() {
        setLayout(gbl = new GridBagLayout());

        // Pick some usable fonts; the Apple VM gets a smaller one for the labels.
        Font smallUsableFont = new Font("Dialog", Font.PLAIN, 12); // NOI18N
        Font appleUsableFont = new Font("SanSerif", Font.PLAIN, 10); // NOI18N

        // On the Apple VM the labels get 10-point SansSerif, but the button keeps 12-point Dialog
        // in both branches.
        if (Gestalt.getVMVendor().equals(Gestalt.APPLE_VM)) {
            informUserOfActionLabel.setFont(appleUsableFont);
            locationOfActionLabel.setFont(appleUsableFont);
            fileDestinationLabel.setFont(appleUsableFont);
            actionButton.setFont(smallUsableFont);
        } else {
            // Default
            informUserOfActionLabel.setFont(smallUsableFont);
            locationOfActionLabel.setFont(smallUsableFont);
            fileDestinationLabel.setFont(smallUsableFont);
            actionButton.setFont(smallUsableFont);
        }

        GridBagUtilImpl.setLayoutManager(gbl);

        GridBagUtilImpl.add(this, informUserOfActionLabel, 0, 0, 0, 1, 2, new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);

        // Contruct the progressBar - a custom component
        progressBar = new ProgressBar();

        GridBagUtilImpl.add(this, progressBar, 0, 1, 5, 2);
        // This must come after the progress bar is created, because setPercentDone calls it
        // directly.
        setPercentDone(0);

        GridBagUtilImpl.add(this, locationOfActionLabel, 0, 4, 0, 1, 2, new Insets(4, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        GridBagUtilImpl.add(this, fileDestinationLabel, 0, 5, 0, 1, 2, GridBagConstraints.WEST, 0.0, 0.0);

        GridBagUtilImpl.add(this, actionButton, 4, 6, 1, 1, 0, new Insets(15, 0, 0, 0), GridBagConstraints.SOUTHEAST);
    }

    // Switches the dialog to the given mode and sets its localized title, button label and texts;
    // in MODE_DOWNLOAD the name of the file being downloaded is appended to the heading.
    public void setProgressDialogText(int mode, String downloadingFile, String valueForFileDestinationLabel) {
        String title = null;
        String actionButtonLabel = null;
        String informUserOfActionText = null;
        String informLocationOfActionText = null;

        switch (mode) {
        case ProgressDialog.MODE_START_INSTALLER:
            System.err.println("Mode: Start Installer");
            title = AppletResourceBundle.getLocalizedString(this, START_INSTALLER_TITLE);
            // The button labels come from WebInstallerApplet's keys, not this dialog's keys.
            actionButtonLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.OK");
            informUserOfActionText = AppletResourceBundle.getLocalizedString(this, START_INSTALLER_HEADING);
            informLocationOfActionText = AppletResourceBundle.getLocalizedString(this, START_INSTALLER_LABEL);
            // Start-installer mode hides the action button and the progress bar.
            actionButton.setVisible(false);
            progressBar.setVisible(false);
            break;
        case ProgressDialog.MODE_DOWNLOAD:
            System.err.println("Mode: Downloading Installer");
            title = AppletResourceBundle.getLocalizedString(this, DOWNLOAD_TITLE);
            actionButtonLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.Cancel");
            informUserOfActionText = AppletResourceBundle.getLocalizedString(this, DOWNLOAD_HEADING);
            // With a null file name, the heading is shown alone without a trailing space.
            if (downloadingFile != null) {
                informUserOfActionText = informUserOfActionText + " " + downloadingFile;
            }
            informLocationOfActionText = AppletResourceBundle.getLocalizedString(this, DOWNLOAD_LABEL);
            break;
        case ProgressDialog.MODE_CHECKDISKSPACE:
            System.err.println("Mode: Checking Disk Space");
            title = AppletResourceBundle.getLocalizedString(this, CHECKDISKSPACE_TITLE);
            actionButtonLabel = AppletResourceBundle.getLocalizedString(WebInstallerApplet.class, ".Button.Cancel");
            informUserOfActionText = AppletResourceBundle.getLocalizedString(this, CHECKDISKSPACE_HEADING);
            informLocationOfActionText = AppletResourceBundle.getLocalizedString(this, CHECKDISKSPACE_LABEL);
            break;
        }

        // The mode is stored before any texts are applied, so the check below and handleEvent both
        // see the new mode.
        currentMode = mode;

        setTitle(title);

        actionButton.setLabel(actionButtonLabel);
        informUserOfActionLabel.setText(informUserOfActionText);
        locationOfActionLabel.setText(informLocationOfActionText);
        fileDestinationLabel.setText(valueForFileDestinationLabel);

        // If it's a checkdiskspace operation, we want the dialog to be sized correctly and
        // on the center of the screen.
        if (currentMode == MODE_CHECKDISKSPACE) {
            pack();
            center();
        }
        repaint();
    }

    // Moves the progress bar to the appropriate percentage
    public void setPercentDone(int percentComplete) {
        progressBar.setPercentDone(percentComplete);
    }

    // Nothing to do; progress is pushed in through setPercentDone
    public void run() {
    }

    // Overriding paint to take care of drawing all the 3d separators.
    public void paint(Graphics g) {
        super.paint(g);
        // The separators follow the label positions. They sit 2 pixels above locationOfActionLabel
        // and 2 pixels below the bottom of fileDestinationLabel, so they move when the layout
        // changes.
        int yUpper = locationOfActionLabel.location().y - 2;
        int yLower = fileDestinationLabel.location().y + fileDestinationLabel.size().height + 2;
        int leftMargin = 10;
        int xLeft =
                locationOfActionLabel.location().x;

        g.setColor(Color.gray);
        // The lines end 10 pixels short of the dialog's right edge.
        g.drawLine(xLeft, yUpper, size().width - leftMargin, yUpper);
        g.drawLine(xLeft, yLower, size().width - leftMargin, yLower);

        g.setColor(Color.white);
        // The white line sits one pixel right and below the gray one to give an etched look. With
        // the label at y=40, the gray line is at 38 and the white at 39.
        g.drawLine(xLeft + 1, yUpper + 1, size().width - leftMargin + 1, yUpper + 1);
        g.drawLine(xLeft + 1, yLower + 1, size().width - leftMargin + 1, yLower + 1);
    }

    // IObservable
    public void addObserver(java.util.Observer o) {
        // Registered observers are notified when the user cancels a download or disk check.
        observable.addObserver(o);
    }

    public void deleteObserver(java.util.Observer o) {
        observable.deleteObserver(o);
    }

    // Default (English) texts for the localized String keys
    static {
        // These English defaults are registered when the class loads, so every key has a value
        // before any dialog is built.
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, CHECKDISKSPACE_TITLE, "Checking Space on Local Disk");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, CHECKDISKSPACE_HEADING, "Checking disk space...");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, CHECKDISKSPACE_LABEL, "Disk location:");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, DOWNLOAD_TITLE, "Download Progress");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, DOWNLOAD_HEADING, "Downloading");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, DOWNLOAD_LABEL, "Saving installer to location:");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, START_INSTALLER_TITLE, "Starting Installer");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, START_INSTALLER_HEADING, "Launching installer. This may take a few moments...");
        AppletResourceBundle.setDefaultLocalizedString(ProgressDialog.class, START_INSTALLER_LABEL, "Installer location:");
    }
}
