/*
 * Shows one LSIFCAdapter's properties as a fixed grid of Swing labels on a panel with absolute
 * positioning. The constructor calls initialize, which creates each label through a lazy getter
 * and adds it to the panel. Each getter builds its label on the first call, keeps it in a field
 * and returns that same object afterwards. setPanelProperties reads the adapter and writes text
 * and icons through those same getters, so it updates the labels already on the panel instead of
 * making new ones. Captions, units and status texts come from the MessageBundle resource bundle,
 * which is loaded once for the default locale.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * The class's own public API is the constructor and setPanelProperties; all components are private
 * and reached only through their getters.
 */
public class FibreChannelPanel extends javax.swing.JPanel {

    /**
     * Loaded once during class initialization, using the default locale at that moment. Every
     * caption, unit and status text below is looked up here by key, and a missing key makes
     * getString throw MissingResourceException.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Caption labels for the right-aligned text column. Each caption pairs with a value label by
     * its y position, not by its number suffix.
     */
    private JLabel ivjJLabel7 = null;
    private JLabel ivjJLabel71 = null;
    private JLabel ivjJLabel72 = null;
    private JLabel ivjJLabel73 = null;
    private JLabel ivjJLabel74 = null;
    private JLabel ivjJLabel75 = null;
    private javax.swing.JLabel ivjJLabel2 = null;
    private javax.swing.JLabel ivjJLabel21 = null;
    /**
     * Value labels show "--" until setPanelProperties writes adapter data into them.
     */
    private javax.swing.JLabel ivjAvailabilityValue = null;
    private javax.swing.JLabel ivjFCAddrValue = null;
    private javax.swing.JLabel ivjFCCurrentSpeedValue = null;
    private javax.swing.JLabel ivjFCManufacturerValue = null;
    private javax.swing.JLabel ivjFCMaxFrameSizeValue = null;
    private javax.swing.JLabel ivjFCModelValue = null;
    private javax.swing.JLabel ivjFCRevisionValue = null;
    private javax.swing.JLabel ivjFCSpeedValue = null;
    private javax.swing.JLabel ivjFCWidthValue = null;
    /**
     * Icon-only label next to the header; setPanelProperties sets its icon again on every call.
     */
    private javax.swing.JLabel ivjStatusImage = null;
    private javax.swing.JLabel ivjStatusValue = null;
    private javax.swing.JLabel ivjFibreChannelLabel = null;
    private javax.swing.JLabel ivjJLabel10 = null;
    private javax.swing.JLabel ivjJLabel11 = null;
    private javax.swing.JLabel ivjJLabel12 = null;
    /**
     * One space placed between each number and its unit text, giving for example "2.125" + " " +
     * unit.
     */
    private String Spacer = " ";

    /**
     * Creates the panel and lays out its labels.
     */
    public FibreChannelPanel() {
        super();
        // Runs after super() so the JPanel is fully built before children are added. It creates
        // every label exactly once, and setPanelProperties later only edits these same objects.
        initialize();
    }

    /**
     * Return the AvailabilityValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getAvailabilityValue() {
        // Lazy creation: the label is built only while the field is null, and the same object is
        // returned on every later call. This is how initialize and setPanelProperties reach one
        // shared label.
        if (ivjAvailabilityValue == null) {
            try {
                ivjAvailabilityValue = new javax.swing.JLabel();
                ivjAvailabilityValue.setName("AvailabilityValue");
                // Style 0 is Font.PLAIN, at 12 points.
                ivjAvailabilityValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjAvailabilityValue.setText("--");
                // Bottom grid row. y=324 lines up with the caption from getJLabel11. x=321 starts
                // 25 px right of the caption column, which ends at 190+106=296.
                ivjAvailabilityValue.setBounds(321, 324, 177, 20);
                ivjAvailabilityValue.setForeground(java.awt.Color.black);
                ivjAvailabilityValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                // handleException does nothing, so a failure here is silent. The field was
                // assigned at the first step, so later calls return a partly configured label as
                // is and never retry.
                handleException(ivjExc);
            }
        }
        return ivjAvailabilityValue;
    }

    /**
     * Builder data hook; does nothing.
     */
    private static void getBuilderData() {
    }

    /**
     * Return the FCAddrValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCAddrValue() {
        if (ivjFCAddrValue == null) {
            try {
                ivjFCAddrValue = new javax.swing.JLabel();
                ivjFCAddrValue.setName("FCAddrValue");
                ivjFCAddrValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCAddrValue.setText("--");
                // Row y=174, next to the caption from getJLabel73.
                ivjFCAddrValue.setBounds(321, 174, 177, 20);
                ivjFCAddrValue.setForeground(java.awt.Color.black);
                ivjFCAddrValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCAddrValue;
    }

    /**
     * Return the FCCurrentSpeedValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCCurrentSpeedValue() {
        if (ivjFCCurrentSpeedValue == null) {
            try {
                ivjFCCurrentSpeedValue = new javax.swing.JLabel();
                ivjFCCurrentSpeedValue.setName("FCCurrentSpeedValue");
                ivjFCCurrentSpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCCurrentSpeedValue.setText("--");
                // Row y=224, next to the caption from getJLabel10.
                ivjFCCurrentSpeedValue.setBounds(321, 224, 177, 20);
                ivjFCCurrentSpeedValue.setForeground(java.awt.Color.black);
                ivjFCCurrentSpeedValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCCurrentSpeedValue;
    }

    /**
     * Return the FCManufacturerValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCManufacturerValue() {
        if (ivjFCManufacturerValue == null) {
            try {
                ivjFCManufacturerValue = new javax.swing.JLabel();
                ivjFCManufacturerValue.setName("FCManufacturerValue");
                ivjFCManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCManufacturerValue.setText("--");
                // Top data row, y=99, paired with getJLabel7. Rows are 25 px apart, so the ten
                // rows run 99, 124, 149 and so on down to 324.
                ivjFCManufacturerValue.setBounds(321, 99, 177, 20);
                ivjFCManufacturerValue.setForeground(java.awt.Color.black);
                ivjFCManufacturerValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCManufacturerValue;
    }

    /**
     * Return the FCMaxFrameSizeValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCMaxFrameSizeValue() {
        if (ivjFCMaxFrameSizeValue == null) {
            try {
                ivjFCMaxFrameSizeValue = new javax.swing.JLabel();
                ivjFCMaxFrameSizeValue.setName("FCMaxFrameSizeValue");
                ivjFCMaxFrameSizeValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCMaxFrameSizeValue.setText("--");
                // Row y=299, next to the caption from getJLabel2.
                ivjFCMaxFrameSizeValue.setBounds(321, 299, 177, 20);
                ivjFCMaxFrameSizeValue.setForeground(java.awt.Color.black);
                ivjFCMaxFrameSizeValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCMaxFrameSizeValue;
    }

    /**
     * Return the FCModelValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCModelValue() {
        if (ivjFCModelValue == null) {
            try {
                ivjFCModelValue = new javax.swing.JLabel();
                ivjFCModelValue.setName("FCModelValue");
                ivjFCModelValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCModelValue.setText("--");
                // Row y=124, next to getJLabel71's caption; setPanelProperties fills it with the
                // part number.
                ivjFCModelValue.setBounds(321, 124, 177, 20);
                ivjFCModelValue.setForeground(java.awt.Color.black);
                ivjFCModelValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCModelValue;
    }

    /**
     * Return the FCRevisionValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCRevisionValue() {
        if (ivjFCRevisionValue == null) {
            try {
                ivjFCRevisionValue = new javax.swing.JLabel();
                ivjFCRevisionValue.setName("FCRevisionValue");
                ivjFCRevisionValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCRevisionValue.setText("--");
                // Row y=149, next to getJLabel72's caption; it receives the firmware version.
                ivjFCRevisionValue.setBounds(321, 149, 177, 20);
                ivjFCRevisionValue.setForeground(java.awt.Color.black);
                ivjFCRevisionValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjFCRevisionValue;
    }

    /**
     * Return the FCSpeedValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCSpeedValue() {
        if (ivjFCSpeedValue == null) {
            try {
                ivjFCSpeedValue = new javax.swing.JLabel();
                ivjFCSpeedValue.setName("FCSpeedValue");
                ivjFCSpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCSpeedValue.setText("--");
                // Row y=249, next to getJLabel74's caption; it receives the formatted maximum
                // speed.
                ivjFCSpeedValue.setBounds(321, 249, 177, 20);
                ivjFCSpeedValue.setForeground(java.awt.Color.black);
                ivjFCSpeedValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCSpeedValue;
    }

    /**
     * Return the FCWidthValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFCWidthValue() {
        if (ivjFCWidthValue == null) {
            try {
                ivjFCWidthValue = new javax.swing.JLabel();
                ivjFCWidthValue.setName("FCWidthValue");
                ivjFCWidthValue.setFont(new java.awt.Font("dialog", 0, 12));
                ivjFCWidthValue.setText("--");
                // Row y=274, next to getJLabel75's caption; setPanelProperties always sets it to
                // the Status8 text.
                ivjFCWidthValue.setBounds(321, 274, 177, 20);
                ivjFCWidthValue.setForeground(java.awt.Color.black);
                ivjFCWidthValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFCWidthValue;
    }

    /**
     * Return the FibreChannelLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFibreChannelLabel() {
        if (ivjFibreChannelLabel == null) {
            try {
                ivjFibreChannelLabel = new javax.swing.JLabel();
                ivjFibreChannelLabel.setName("FibreChannelLabel");
                // getString runs before setText. If the key is missing, the exception skips every
                // remaining setter, so the header keeps no text, icon or bounds.
                ivjFibreChannelLabel.setText(resMessageBundle.getString("Dialog_Name6"));
                ivjFibreChannelLabel.setForeground(new java.awt.Color(64, 0, 128));
                // Places the text to the right of the icon set below.
                ivjFibreChannelLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                // The leading slash makes getResource search from the classpath root, so the image
                // must sit in an images folder at that root.
                ivjFibreChannelLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Ghba32.gif")));
                // Style 1 is Font.BOLD, at 14 points.
                ivjFibreChannelLabel.setFont(new java.awt.Font("Arial", 1, 14));
                // The header spans x 34 to 355 at the top, above the first data row at y=99.
                ivjFibreChannelLabel.setBounds(34, 29, 321, 31);
                ivjFibreChannelLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFibreChannelLabel;
    }

    /**
     * Return the JLabel10 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel10() {
        if (ivjJLabel10 == null) {
            try {
                ivjJLabel10 = new javax.swing.JLabel();
                ivjJLabel10.setName("JLabel10");
                ivjJLabel10.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel10.setText(resMessageBundle.getString("Label51"));
                // Caption column: x=190, width 106, right-aligned, so each caption's text ends at
                // x=296 just left of its value label. y=224 pairs this caption with
                // getFCCurrentSpeedValue.
                ivjJLabel10.setBounds(190, 224, 106, 20);
                ivjJLabel10.setForeground(java.awt.Color.black);
                ivjJLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel10;
    }

    /**
     * Return the JLabel11 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel11() {
        if (ivjJLabel11 == null) {
            try {
                ivjJLabel11 = new javax.swing.JLabel();
                ivjJLabel11.setName("JLabel11");
                ivjJLabel11.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel11.setText(resMessageBundle.getString("Label27"));
                // y=324 pairs this caption with getAvailabilityValue.
                ivjJLabel11.setBounds(190, 324, 106, 20);
                ivjJLabel11.setForeground(java.awt.Color.black);
                ivjJLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel11;
    }

    /**
     * Return the JLabel12 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel12() {
        if (ivjJLabel12 == null) {
            try {
                ivjJLabel12 = new javax.swing.JLabel();
                ivjJLabel12.setName("JLabel12");
                // Image-only label on the left of the panel, 180 by 232 px from (23, 85). The
                // empty text leaves only the icon showing.
                ivjJLabel12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Unlisted.gif")));
                ivjJLabel12.setText("");
                ivjJLabel12.setBounds(23, 85, 180, 232);
                ivjJLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                ivjJLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel12;
    }

    /**
     * Return the JLabel2 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel2() {
        if (ivjJLabel2 == null) {
            try {
                ivjJLabel2 = new javax.swing.JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel2.setText(resMessageBundle.getString("Label52"));
                // y=299 pairs this caption with getFCMaxFrameSizeValue.
                ivjJLabel2.setBounds(190, 299, 106, 20);
                ivjJLabel2.setForeground(java.awt.Color.black);
                ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel2;
    }

    /**
     * Return the JLabel21 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel21() {
        if (ivjJLabel21 == null) {
            try {
                ivjJLabel21 = new javax.swing.JLabel();
                ivjJLabel21.setName("JLabel21");
                ivjJLabel21.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel21.setText(resMessageBundle.getString("Label53"));
                // y=199 pairs this caption with getStatusValue.
                ivjJLabel21.setBounds(190, 199, 106, 20);
                ivjJLabel21.setForeground(java.awt.Color.black);
                ivjJLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel21;
    }

    /**
     * Return the JLabel7 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel7() {
        if (ivjJLabel7 == null) {
            try {
                ivjJLabel7 = new javax.swing.JLabel();
                ivjJLabel7.setName("JLabel7");
                ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel7.setText(resMessageBundle.getString("Label45"));
                // y=99 pairs this caption with getFCManufacturerValue.
                ivjJLabel7.setBounds(190, 99, 106, 20);
                ivjJLabel7.setForeground(java.awt.Color.black);
                ivjJLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel7;
    }

    /**
     * Return the JLabel71 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel71() {
        if (ivjJLabel71 == null) {
            try {
                ivjJLabel71 = new javax.swing.JLabel();
                ivjJLabel71.setName("JLabel71");
                ivjJLabel71.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel71.setText(resMessageBundle.getString("Label46"));
                // y=124 pairs this caption with getFCModelValue.
                ivjJLabel71.setBounds(190, 124, 106, 20);
                ivjJLabel71.setForeground(java.awt.Color.black);
                ivjJLabel71.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel71;
    }

    /**
     * Return the JLabel72 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel72() {
        if (ivjJLabel72 == null) {
            try {
                ivjJLabel72 = new javax.swing.JLabel();
                ivjJLabel72.setName("JLabel72");
                ivjJLabel72.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel72.setText(resMessageBundle.getString("Label47"));
                // y=149 pairs this caption with getFCRevisionValue.
                ivjJLabel72.setBounds(190, 149, 106, 20);
                ivjJLabel72.setForeground(java.awt.Color.black);
                ivjJLabel72.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel72;
    }

    /**
     * Return the JLabel73 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel73() {
        if (ivjJLabel73 == null) {
            try {
                ivjJLabel73 = new javax.swing.JLabel();
                ivjJLabel73.setName("JLabel73");
                ivjJLabel73.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel73.setText(resMessageBundle.getString("Label48"));
                // y=174 pairs this caption with getFCAddrValue.
                ivjJLabel73.setBounds(190, 174, 106, 20);
                ivjJLabel73.setForeground(java.awt.Color.black);
                ivjJLabel73.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel73;
    }

    /**
     * Return the JLabel74 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel74() {
        if (ivjJLabel74 == null) {
            try {
                ivjJLabel74 = new javax.swing.JLabel();
                ivjJLabel74.setName("JLabel74");
                ivjJLabel74.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel74.setText(resMessageBundle.getString("Label49"));
                // y=249 pairs this caption with getFCSpeedValue.
                ivjJLabel74.setBounds(190, 249, 106, 20);
                ivjJLabel74.setForeground(java.awt.Color.black);
                ivjJLabel74.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel74;
    }

    /**
     * Return the JLabel75 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel75() {
        if (ivjJLabel75 == null) {
            try {
                ivjJLabel75 = new javax.swing.JLabel();
                ivjJLabel75.setName("JLabel75");
                ivjJLabel75.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel75.setText(resMessageBundle.getString("Label50"));
                // y=274 pairs this caption with getFCWidthValue.
                ivjJLabel75.setBounds(190, 274, 106, 20);
                ivjJLabel75.setForeground(java.awt.Color.black);
                ivjJLabel75.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel75;
    }

    /**
     * Return the StatusImage property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getStatusImage() {
        if (ivjStatusImage == null) {
            try {
                ivjStatusImage = new javax.swing.JLabel();
                ivjStatusImage.setName("StatusImage");
                // The tooltip comes first. If its bundle key is missing, the rest of this setup is
                // skipped, and the label is left without icon or bounds.
                ivjStatusImage.setToolTipText(resMessageBundle.getString("Tool_Tip12"));
                ivjStatusImage.setText("");
                ivjStatusImage.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
                // Starts with the same image that setPanelProperties sets again on every call.
                ivjStatusImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevOK.gif")));
                // Placed at (350, 33), on the header's line near its right end.
                ivjStatusImage.setBounds(350, 33, 39, 21);
                ivjStatusImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusImage;
    }

    /**
     * Return the StatusValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getStatusValue() {
        if (ivjStatusValue == null) {
            try {
                ivjStatusValue = new javax.swing.JLabel();
                ivjStatusValue.setName("StatusValue");
                ivjStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
                // Keeps "--" until setPanelProperties copies getStatus() into it.
                ivjStatusValue.setText("--");
                ivjStatusValue.setBounds(321, 199, 177, 20);
                ivjStatusValue.setForeground(java.awt.Color.black);
                ivjStatusValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusValue;
    }

    /**
     * Called whenever the part throws an exception; exceptions are ignored.
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Sets up the panel and adds all labels.
     */
    private void initialize() {
        try {
            setName("FCPanel");
            // With a null layout, components keep the bounds set in their getters. Moving a row
            // means editing the setBounds values of both its caption and its value label.
            setLayout(null);
            // 540 by 470 px; the lowest row ends at y=344, well inside this area.
            setSize(540, 470);
            // Each component is added with its setName value as the constraint, which a null
            // layout does not use for placement. If a getter left its field null, getName() throws
            // here, and the catch below skips every later add.
            add(getFibreChannelLabel(), getFibreChannelLabel().getName());
            add(getJLabel12(), getJLabel12().getName());
            add(getStatusImage(), getStatusImage().getName());
            add(getJLabel7(), getJLabel7().getName());
            add(getJLabel71(), getJLabel71().getName());
            add(getJLabel72(), getJLabel72().getName());
            add(getJLabel73(), getJLabel73().getName());
            add(getJLabel74(), getJLabel74().getName());
            add(getJLabel75(), getJLabel75().getName());
            add(getFCManufacturerValue(), getFCManufacturerValue().getName());
            add(getFCModelValue(), getFCModelValue().getName());
            add(getFCRevisionValue(), getFCRevisionValue().getName());
            add(getFCAddrValue(), getFCAddrValue().getName());
            add(getFCSpeedValue(), getFCSpeedValue().getName());
            add(getFCWidthValue(), getFCWidthValue().getName());
            add(getJLabel10(), getJLabel10().getName());
            add(getFCCurrentSpeedValue(), getFCCurrentSpeedValue().getName());
            add(getJLabel2(), getJLabel2().getName());
            add(getFCMaxFrameSizeValue(), getFCMaxFrameSizeValue().getName());
            add(getJLabel21(), getJLabel21().getName());
            add(getStatusValue(), getStatusValue().getName());
            add(getJLabel11(), getJLabel11().getName());
            add(getAvailabilityValue(), getAvailabilityValue().getName());
        } catch (java.lang.Throwable ivjExc) {
            // Swallowed silently; the panel then holds only the components added before the
            // failure.
            handleException(ivjExc);
        }
    }

    /**
     * Method setPanelProperties.
     * 
     * @param aFCAdapter - The FC Adapter that will be used to load fields
     */
    public void setPanelProperties(LSIFCAdapter aFCAdapter) {
        // speedD holds the Gbit/s value with a fraction, and speedI the whole Mbit/s count, reused
        // for both the maximum and the negotiated speed. aFCAdapter and the object from
        // getFirmware() are used without checks, so a null throws NullPointerException and leaves
        // the later labels with their old text.
        double speedD;
        long speedI;
        // Show an address of 15 for all devices.
        getFCAddrValue().setText("15");

        // The width of the device, always the default text.
        getFCWidthValue().setText(resMessageBundle.getString("Status8"));

        // Show the firmware data
        getFCManufacturerValue().setText(aFCAdapter.getFirmware().getManufacturer());
        // getFirmware() is called again here rather than kept from the line above, so each call
        // must return a non-null object.
        getFCRevisionValue().setText(aFCAdapter.getFirmware().getVersion());

        // Set the health of the device
        getStatusValue().setText(aFCAdapter.getStatus());
        // The part number goes into the model row at y=124.
        getFCModelValue().setText(aFCAdapter.getPartNumber());
        // The icon is set to the same image whatever getStatus() returned, so the status text is
        // the only per-adapter health shown.
        getStatusImage().setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/images/SdevOK.gif")));

        // the generic availability value
        getAvailabilityValue().setText(aFCAdapter.getAvailability());

        // Set the maximum speed of the device
        speedI = aFCAdapter.getMaxSpeed() / 1000000;                 // convert to Mbit/s
        // Integer division truncates: 999,999 becomes 0 and shows the Status1 text. A zero or
        // negative maximum speed also lands here.
        if (speedI <= 0) {
            getFCSpeedValue().setText(resMessageBundle.getString("Status1"));
        }
        else {
            // Trace: 2,125,000,000 / 1,000,000 = 2125, and 2125 >= 1000, so the value is shown in
            // Gbit/s.
            if (speedI >= 1000)                                      // 1,000 Mbit/s or more, show in Gbit/s
            {
                // Dividing by 1000.0 forces floating point: 2125 becomes 2.125, and 2000 becomes
                // 2.0 because String.valueOf(double) always prints a decimal part. speedI was
                // already cut to whole Mbit/s, so 1,062,500,000 shows as 1.062, not 1.0625.
                speedD = speedI / 1000.0;
                getFCSpeedValue()
                		.setText(new StringBuffer(String.valueOf(
                				String.valueOf(speedD))).append(
                				Spacer).append(
                				resMessageBundle.getString(
                				"GBits/Second")).toString());
            }
            else {
                // Below 1,000 Mbit/s the whole number is shown. For example, 400,000,000 gives
                // "400", then Spacer, then the MBits/Second bundle text.
                getFCSpeedValue()
                		.setText(new StringBuffer(String.valueOf(
                				String.valueOf(speedI))).append(
                				Spacer).append(
                				resMessageBundle.getString(
                				"MBits/Second")).toString());
            }
        }

        // set the negotiated speed of the device
        if (aFCAdapter.getSpeed() == 999999999)                 // sentinel speed value
        {
            // Only the exact value 999999999 takes this branch and shows Status6. Without this
            // test it would divide down to 999 and appear as 999 Mbit/s.
            getFCCurrentSpeedValue().setText(resMessageBundle.getString("Status6"));
        }
        else {
            // From here on, the same conversion and thresholds as for the maximum speed apply, so
            // both rows format a given value the same way.
            speedI = aFCAdapter.getSpeed() / 1000000;           // convert to Mbit/s
            // Values under 1,000,000 truncate to 0, as do zero and negative values, and show
            // Status1.
            if (speedI <= 0) {
                getFCCurrentSpeedValue().setText(resMessageBundle.getString("Status1"));
            }
            else {
                if (speedI >= 1000)                                 // 1,000 Mbit/s or more, show in Gbit/s
                {
                    // For example, 4,250,000,000 gives 4250 and then 4.25, shown with the
                    // GBits/Second text.
                    speedD = speedI / 1000.0;
                    getFCCurrentSpeedValue()
                    		.setText(new StringBuffer(String.valueOf(
                    				String.valueOf(speedD))).append(
                    				Spacer).append(
                    				resMessageBundle.getString(
                    				"GBits/Second")).toString());
                }
                else {
                    // For example, 800,000,000 shows "800" followed by Spacer and the MBits/Second
                    // bundle text.
                    getFCCurrentSpeedValue()
                    		.setText(new StringBuffer(String.valueOf(
                    				String.valueOf(speedI))).append(
                    				Spacer).append(
                    				resMessageBundle.getString(
                    				"MBits/Second")).toString());
                }
            }
        }

        // Set the maximum frame size of the device.
        getFCMaxFrameSizeValue()
        		.setText(new StringBuffer("").append(
        				aFCAdapter.getMaxFrameSize()).append(
        				Spacer).append(
        				resMessageBundle.getString("Unit1")).toString());
    }
}
