/*
 * Builds a fixed-layout Swing panel that shows one adapter's data in three read-only string lists
 * and four value labels, each with a caption, plus a heading with an icon. Each component comes
 * from a getter that creates, configures and caches it in its field on first call. The constructor
 * calls initialize, which places every component by absolute bounds and adds it. Later calls to
 * setPanelProperties refill the lists and value labels from an LSIFCAdapter. Any Throwable raised
 * while building goes to handleException, which does nothing with it, so building carries on with
 * whatever was made.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class FCInterConnectionPanel extends javax.swing.JPanel {
    /**
     * Loaded once, when the class is initialized, for the JVM default locale; if no
     * "MessageBundle" can be found, getBundle throws MissingResourceException during static
     * initialization and the class cannot be used at all.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Every component field starts null and is filled by its own getter on first call; after that
     * the getter hands back the same instance, so the repeated getter calls in initialize and
     * setPanelProperties all reach one component.
     */
    private JList ivjFC4TypesSupportedList = null;
    private JLabel ivjJLabel10 = null;
    private JLabel ivjStorageControllerLabel = null;
    private JLabel ivjAutoSenseField = null;
    private JLabel ivjFullDuplexField = null;
    private JLabel ivjJLabel3 = null;
    private JLabel ivjJLabel5 = null;
    private JLabel ivjJLabel6 = null;
    private JLabel ivjPermanentAddressField = null;
    private JList ivjCurrentFC4TypesList = null;
    private JLabel ivjJLabel101 = null;
    private JLabel ivjJLabel102 = null;
    private JLabel ivjJLabel31 = null;
    private JLabel ivjNetworkAddressField = null;
    private JList ivjCapabilitiesList = null;

    /**
     * Constructor
     */
    public FCInterConnectionPanel() {
        super();
        // Must run before setPanelProperties, since that method only updates components that
        // initialize has already added to the panel.
        initialize();
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAutoSenseField() {
        // Lazy creation: only the first call builds the label; if the constructor itself throws,
        // the field stays null, null is returned, and the next call tries again.
        if (ivjAutoSenseField == null) {
            try {
                ivjAutoSenseField = new javax.swing.JLabel();
                ivjAutoSenseField.setName("AutoSenseField");
                // Style 0 is Font.PLAIN, at 12 points; the caption and value labels all use this
                // font.
                ivjAutoSenseField.setFont(new java.awt.Font("dialog", 0, 12));
                // Placeholder shown until setPanelProperties writes the adapter's value here.
                ivjAutoSenseField.setText("--");
                // Under the null layout set in initialize these bounds alone decide placement;
                // value labels sit in a column at x=175, one per 25-pixel row (325, 350, 375,
                // 400), each level with its caption at x=30.
                ivjAutoSenseField.setBounds(175, 400, 340, 20);
                ivjAutoSenseField.setForeground(java.awt.Color.black);
                // 2 is SwingConstants.LEFT, so values line up at the left edge of the
                // 340-pixel-wide field.
                ivjAutoSenseField.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                // If a setter throws part way, the label is already stored in the field but keeps
                // default settings for the rest, e.g. no bounds, which leaves it zero-sized and
                // invisible under the null layout.
                handleException(ivjExc);
            }
        }
        return ivjAutoSenseField;
    }

    /**
     * Method generated to support the Swing Builder infrastructure - usually not needed.
     */
    private static void getBuilderData() {
    }

    /**
     *
     * @return javax.swing.JList
     */
    private JList getCapabilitiesList() {
        if (ivjCapabilitiesList == null) {
            try {
                ivjCapabilitiesList = new javax.swing.JList();
                ivjCapabilitiesList.setName("CapabilitiesList");
                // The model must stay a DefaultListModel, because setPanelProperties casts it to
                // that type to clear and refill it; any other model type would make those casts
                // throw ClassCastException.
                ivjCapabilitiesList.setModel(new DefaultListModel());
                ivjCapabilitiesList.setOpaque(true);
                // With the null layout the 80-pixel bounds below fix the drawn height, and this
                // row count affects only the list's preferred viewport size.
                ivjCapabilitiesList.setVisibleRowCount(5);
                ivjCapabilitiesList.setBounds(107, 215, 259, 80);
                // Clicking the list does not pull keyboard focus to it; the list is only a
                // display.
                ivjCapabilitiesList.setRequestFocusEnabled(false);
                // At most one entry can be highlighted at a time.
                ivjCapabilitiesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCapabilitiesList;
    }

    /**
     *
     * @return javax.swing.JList
     */
    private JList getCurrentFC4TypesList() {
        if (ivjCurrentFC4TypesList == null) {
            try {
                ivjCurrentFC4TypesList = new javax.swing.JList();
                ivjCurrentFC4TypesList.setName("CurrentFC4TypesList");
                ivjCurrentFC4TypesList.setModel(new DefaultListModel());
                ivjCurrentFC4TypesList.setOpaque(true);
                // Of the three lists, only this one sets a white background explicitly; the others
                // keep the look-and-feel default.
                ivjCurrentFC4TypesList.setBackground(java.awt.Color.white);
                ivjCurrentFC4TypesList.setBounds(108, 96, 120, 80);
                ivjCurrentFC4TypesList.setEnabled(true);
                ivjCurrentFC4TypesList.setRequestFocusEnabled(false);
                ivjCurrentFC4TypesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCurrentFC4TypesList;
    }

    /**
     *
     * @return javax.swing.JList
     */
    private JList getFC4TypesSupportedList() {
        if (ivjFC4TypesSupportedList == null) {
            try {
                ivjFC4TypesSupportedList = new javax.swing.JList();
                ivjFC4TypesSupportedList.setName("FC4TypesSupportedList");
                ivjFC4TypesSupportedList.setModel(new DefaultListModel());
                ivjFC4TypesSupportedList.setOpaque(true);
                ivjFC4TypesSupportedList.setVisibleRowCount(5);
                // Sits at x=249 with width 120, directly under its centred header from
                // getJLabel10, and to the right of the list that starts near x=107.
                ivjFC4TypesSupportedList.setBounds(249, 95, 120, 80);
                ivjFC4TypesSupportedList.setRequestFocusEnabled(false);
                ivjFC4TypesSupportedList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFC4TypesSupportedList;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getFullDuplexField() {
        if (ivjFullDuplexField == null) {
            try {
                ivjFullDuplexField = new javax.swing.JLabel();
                ivjFullDuplexField.setName("FullDuplexField");
                ivjFullDuplexField.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFullDuplexField.setText("--");
                ivjFullDuplexField.setBounds(175, 375, 340, 20);
                ivjFullDuplexField.setForeground(java.awt.Color.black);
                ivjFullDuplexField.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFullDuplexField;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel10() {
        if (ivjJLabel10 == null) {
            try {
                ivjJLabel10 = new javax.swing.JLabel();
                ivjJLabel10.setName("JLabel10");
                // Caption text comes from the bundle; a missing key throws
                // MissingResourceException here, so the label is stored but gets no colour, font
                // or bounds and stays invisible.
                ivjJLabel10.setText(resMessageBundle.getString("Label38"));
                ivjJLabel10.setForeground(java.awt.Color.black);
                ivjJLabel10.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel10.setAlignmentX(0.5f);
                ivjJLabel10.setBounds(249, 75, 120, 20);
                // 0 is SwingConstants.CENTER, centring the caption over the 120-pixel list below
                // it with the same x and width.
                ivjJLabel10.setHorizontalAlignment(0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel10;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel101() {
        if (ivjJLabel101 == null) {
            try {
                ivjJLabel101 = new javax.swing.JLabel();
                ivjJLabel101.setName("JLabel101");
                ivjJLabel101.setText(resMessageBundle.getString("Label42"));
                ivjJLabel101.setForeground(java.awt.Color.black);
                ivjJLabel101.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel101.setAlignmentX(0.5f);
                // Header for the list at x=108, y=96, drawn just above it at y=75 with the same
                // 120-pixel width.
                ivjJLabel101.setBounds(107, 75, 120, 20);
                ivjJLabel101.setHorizontalAlignment(0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel101;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel102() {
        if (ivjJLabel102 == null) {
            try {
                ivjJLabel102 = new javax.swing.JLabel();
                ivjJLabel102.setName("JLabel102");
                ivjJLabel102.setText(resMessageBundle.getString("Label43"));
                ivjJLabel102.setForeground(java.awt.Color.black);
                ivjJLabel102.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel102.setAlignmentX(0.5f);
                // Spans 259 pixels to match the capabilities list below it at y=215.
                ivjJLabel102.setBounds(108, 193, 259, 20);
                ivjJLabel102.setHorizontalAlignment(0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel102;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel3() {
        if (ivjJLabel3 == null) {
            try {
                ivjJLabel3 = new javax.swing.JLabel();
                ivjJLabel3.setName("JLabel3");
                ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel3.setText(resMessageBundle.getString("Label39"));
                // Left-hand captions sit at x=30 with width 130, ending at x=160, so they never
                // overlap the value labels starting at x=175.
                ivjJLabel3.setBounds(30, 325, 130, 20);
                ivjJLabel3.setForeground(java.awt.Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel3;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel31() {
        if (ivjJLabel31 == null) {
            try {
                ivjJLabel31 = new javax.swing.JLabel();
                ivjJLabel31.setName("JLabel31");
                ivjJLabel31.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel31.setText(resMessageBundle.getString("Label44"));
                ivjJLabel31.setBounds(30, 350, 130, 20);
                ivjJLabel31.setForeground(java.awt.Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel31;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel5() {
        if (ivjJLabel5 == null) {
            try {
                ivjJLabel5 = new javax.swing.JLabel();
                ivjJLabel5.setName("JLabel5");
                ivjJLabel5.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel5.setText(resMessageBundle.getString("Label40"));
                ivjJLabel5.setBounds(30, 375, 130, 20);
                ivjJLabel5.setForeground(java.awt.Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel5;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel6() {
        if (ivjJLabel6 == null) {
            try {
                ivjJLabel6 = new javax.swing.JLabel();
                ivjJLabel6.setName("JLabel6");
                ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel6.setText(resMessageBundle.getString("Label41"));
                ivjJLabel6.setBounds(30, 400, 130, 20);
                ivjJLabel6.setForeground(java.awt.Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel6;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNetworkAddressField() {
        if (ivjNetworkAddressField == null) {
            try {
                ivjNetworkAddressField = new javax.swing.JLabel();
                ivjNetworkAddressField.setName("NetworkAddressField");
                ivjNetworkAddressField.setFont(new java.awt.Font("dialog", 0, 12));
                ivjNetworkAddressField.setText("--");
                ivjNetworkAddressField.setBounds(175, 350, 340, 20);
                ivjNetworkAddressField.setForeground(java.awt.Color.black);
                ivjNetworkAddressField.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNetworkAddressField;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPermanentAddressField() {
        if (ivjPermanentAddressField == null) {
            try {
                ivjPermanentAddressField = new javax.swing.JLabel();
                ivjPermanentAddressField.setName("PermanentAddressField");
                ivjPermanentAddressField.setFont(new java.awt.Font("dialog", 0, 12));
                ivjPermanentAddressField.setText("--");
                ivjPermanentAddressField.setBounds(175, 325, 340, 20);
                ivjPermanentAddressField.setForeground(java.awt.Color.black);
                ivjPermanentAddressField.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPermanentAddressField;
    }

    /**
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStorageControllerLabel() {
        if (ivjStorageControllerLabel == null) {
            try {
                ivjStorageControllerLabel = new javax.swing.JLabel();
                ivjStorageControllerLabel.setName("StorageControllerLabel");
                ivjStorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name5"));
                // Colour (64, 0, 128) sets this heading apart from the black used by every other
                // label.
                ivjStorageControllerLabel.setForeground(new java.awt.Color(64, 0, 128));
                // 4 is SwingConstants.RIGHT, so the text is drawn to the right of the icon.
                ivjStorageControllerLabel.setHorizontalTextPosition(4);
                // getResource returns null when the image is not on the classpath, and ImageIcon
                // then throws NullPointerException; that is caught below, leaving the label with
                // its text and colour but no icon, font or bounds.
                ivjStorageControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
                // Style 1 is Font.BOLD, at 14 points, larger than the 12-point dialog font used
                // elsewhere.
                ivjStorageControllerLabel.setFont(new java.awt.Font("Arial", 1, 14));
                ivjStorageControllerLabel.setBounds(29, 23, 331, 44);
                ivjStorageControllerLabel.setHorizontalAlignment(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStorageControllerLabel;
    }

    /**
     * Handles exceptions thrown while building the panel; they are ignored.
     *
     * @param exception java.lang.Throwable to process
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Initializes the panel and adds its components.
     *
     */
    private void initialize() {
        try {
            // Panel name; each component also gets a name from its getter, and initialize passes
            // that name to add as the constraint.
            setName("FCIntPanel");
            // No layout manager: components keep the bounds set in their getters and do not move
            // or resize when the panel does, and the name constraints passed to add have no
            // effect.
            setLayout(null);
            // 540 by 470 holds the widest and lowest components: value labels reach x=175+340=515
            // and the last row ends at y=400+20=420.
            setSize(540, 470);
            // Each getter is called twice on the same line, but only the first call creates the
            // component; if a getter returned null, getName would throw here and the catch below
            // would skip every later add.
            add(getStorageControllerLabel(), getStorageControllerLabel().getName());
            add(getFC4TypesSupportedList(), getFC4TypesSupportedList().getName());
            add(getJLabel10(), getJLabel10().getName());
            add(getJLabel3(), getJLabel3().getName());
            add(getJLabel5(), getJLabel5().getName());
            add(getJLabel6(), getJLabel6().getName());
            add(getJLabel101(), getJLabel101().getName());
            add(getCurrentFC4TypesList(), getCurrentFC4TypesList().getName());
            add(getJLabel102(), getJLabel102().getName());
            add(getCapabilitiesList(), getCapabilitiesList().getName());
            add(getJLabel31(), getJLabel31().getName());
            add(getPermanentAddressField(), getPermanentAddressField().getName());
            add(getNetworkAddressField(), getNetworkAddressField().getName());
            add(getFullDuplexField(), getFullDuplexField().getName());
            add(getAutoSenseField(), getAutoSenseField().getName());
        } catch (java.lang.Throwable ivjExc) {
            // A Throwable at any add stops the sequence, so components later in the list are never
            // added to the panel.
            handleException(ivjExc);
        }
    }

    /**
     * Sets the properties of the fields in the panel.
     *
     * @param aFCAdapter LSIFCAdapter
     */
    public void setPanelProperties(LSIFCAdapter aFCAdapter) {
        ((DefaultListModel) getFC4TypesSupportedList().getModel()).removeAllElements();
        // Each list is cleared and then refilled in the adapter collection's iteration order,
        // using each element's toString; a null adapter, a null collection or a null element
        // throws NullPointerException, which nothing here catches, so it reaches the caller.
        Iterator tempIter = aFCAdapter.getFC4TypesSupported().iterator();
        while (tempIter.hasNext()) {
            String tmpString = tempIter.next().toString();
            ((DefaultListModel) getFC4TypesSupportedList().getModel()).addElement(tmpString);
        }
        ((DefaultListModel) getCurrentFC4TypesList().getModel()).removeAllElements();
        // Same clear-and-refill pattern as above, for the list under the Label42 header.
        tempIter = aFCAdapter.getCurrentFC4Types().iterator();
        while (tempIter.hasNext()) {
            String tmpString = tempIter.next().toString();
            ((DefaultListModel) getCurrentFC4TypesList().getModel()).addElement(tmpString);
        }
        ((DefaultListModel) getCapabilitiesList().getModel()).removeAllElements();
        // Same pattern again for the wide list under the Label43 header.
        tempIter = aFCAdapter.getCapabilities().iterator();
        while (tempIter.hasNext()) {
            String tmpString = tempIter.next().toString();
            ((DefaultListModel) getCapabilitiesList().getModel()).addElement(tmpString);
        }
        // Set directly with no conversion; a null address makes the label show nothing instead of
        // the "--" placeholder.
        getPermanentAddressField().setText(aFCAdapter.getPermanentAddress());
        tempIter = aFCAdapter.getNetworkAddresses().iterator();
        // Only the first network address is shown; if the collection is empty the label keeps its
        // old text, either "--" or the address from a previous adapter passed to this method.
        if (tempIter.hasNext()) {
            String tmpString = tempIter.next().toString();
            getNetworkAddressField().setText(tmpString);
        }
        // StringBuffer.append turns the returned value into text, so a boolean result true is
        // shown as "true", and a null object would be shown as "null".
        getFullDuplexField().setText(new StringBuffer("").append(aFCAdapter.getFullDuplex()).toString());
        // Same conversion as the line above, for the auto-sense value shown in the bottom row at
        // y=400.
        getAutoSenseField().setText(new StringBuffer("").append(aFCAdapter.getAutoSense()).toString());
    }
}
