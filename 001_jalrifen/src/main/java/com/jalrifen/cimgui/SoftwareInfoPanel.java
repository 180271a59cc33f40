/*
 * Builds a fixed-size Swing panel of caption and value label pairs for an adapter's software
 * details, with a header label carrying an icon. Every label is created lazily by its own getter
 * and cached in a field, so initialize and setPanelProperties always work on the same instances.
 * initialize switches off the layout manager and adds all labels, whose hard-coded bounds form two
 * columns: right-aligned captions at x=11 and left-aligned values at x=264. Value labels show "--"
 * until one of the two setPanelProperties overloads copies firmware, driver and BIOS strings from
 * an FC or SCSI adapter into them.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSISCSIAdapter;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *          Panel showing an adapter's software information: manufacturer,
 *          firmware version and description, driver version and description
 *          and BIOS version, headed by an image icon label.
 */
public class SoftwareInfoPanel extends JPanel {

  // Load the current resourcebundle - default locale is applied
  private static ResourceBundle resMessageBundle =
      ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
  /**
   * Each label field stays null until its getter first runs, and after that the getter hands back
   * the cached label instead of building a new one.
   */
  private JLabel ciPanelManufacturerValueLabel = null;
  private JLabel ciPanelManufacturerLabel = null;
  private JLabel ciPanelFWDescriptionLabel = null;
  private JLabel ciPanelDriverDescriptionLabel = null;
  /**
   * Caption for the firmware version row, sharing y=137 with the firmware version value label.
   */
  private JLabel ciPanelVersionLabel2 = null;
  private JLabel ciPanelDriverDescriptionValueLabel = null;
  private JLabel ciPanelDriverVersionValueLabel = null;
  private JLabel ciPanelFWDescriptionValueLabel = null;
  private JLabel ciPanelFWVersionValueLabel = null;
  private JLabel ciPanelDriverVersionLabel = null;
  /**
   * Header label at the top of the panel, combining a localized title with an icon image.
   */
  private JLabel ciPanelImageIconLabel1 = null;
  /**
   * Value label for the BIOS version row at y=297, filled from getBIOS().getVersion() by both
   * setPanelProperties overloads.
   */
  private JLabel ciPanelValueLabel5 = null;
  /**
   * Right-aligned caption paired with ciPanelValueLabel5 on the y=297 row.
   */
  private JLabel ciPanelValueLabel6 = null;

/**
 * Constructor
 */
public SoftwareInfoPanel() {
  // The JPanel default layout set here is replaced by a null layout in initialize.
  super();
  // All labels are built and added here, so a new panel already shows "--" in each value field
  // before any adapter data arrives.
  initialize();
}

/**
 * 	This methoid initializes the ciPanelValueLabel5 JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelValueLabel5() {
  // initialize calls every getter twice, once for the component and once for its name, so this
  // null check makes both calls return the same label.
  if (ciPanelValueLabel5 == null) {
    // If a setter throws, the field is already non-null and keeps whatever was set so far, and
    // later calls return that partly built label without trying again.
    try {
      ciPanelValueLabel5 = new JLabel();
      ciPanelValueLabel5.setName("ciBiosVersionValue");
      ciPanelValueLabel5.setText("--");
      ciPanelValueLabel5.setBackground(new Color(204, 204, 204));
      ciPanelValueLabel5.setForeground(Color.black);
      // Style 0 is Font.PLAIN, at 12 points, the same font as the other caption and value labels.
      ciPanelValueLabel5.setFont(new Font("dialog", 0, 12));
      // With the null layout these bounds fix where the label sits: the value column starts at
      // x=264 and is 264 wide, ending at 528 inside the 540-wide panel.
      ciPanelValueLabel5.setBounds(264, 297, 264, 20);
      ciPanelValueLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelValueLabel5;
}

/**
 * 	This methoid initializes the ciPanelDriverDescriptionValueLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelDriverDescriptionValueLabel() {
  // Receives the driver's name, not a separate description field, in both setPanelProperties
  // overloads.
  if (ciPanelDriverDescriptionValueLabel == null) {
    try {
      ciPanelDriverDescriptionValueLabel = new JLabel();
      ciPanelDriverDescriptionValueLabel.setName("ciDriverDescriptionValue");
      ciPanelDriverDescriptionValueLabel.setText("--");
      ciPanelDriverDescriptionValueLabel.setBackground(new Color(204, 204, 204));
      ciPanelDriverDescriptionValueLabel.setForeground(Color.black);
      ciPanelDriverDescriptionValueLabel.setFont(new Font("dialog", 0, 12));
      // Sits at y=247, on the same row as the caption from getCiPanelDriverDescriptionLabel.
      ciPanelDriverDescriptionValueLabel.setBounds(264, 247, 264, 20);
      ciPanelDriverDescriptionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelDriverDescriptionValueLabel;
}

/**
 * 	This methoid initializes the ciPanelDriverVersionValueLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelDriverVersionValueLabel() {
  if (ciPanelDriverVersionValueLabel == null) {
    try {
      ciPanelDriverVersionValueLabel = new JLabel();
      ciPanelDriverVersionValueLabel.setName("ciDriverVersionValue");
      ciPanelDriverVersionValueLabel.setFont(new Font("dialog", 0, 12));
      ciPanelDriverVersionValueLabel.setText("--");
      // Row y=217 lines up with the caption from getCiPanelDriverVersionLabel.
      ciPanelDriverVersionValueLabel.setBounds(264, 217, 264, 20);
      ciPanelDriverVersionValueLabel.setForeground(Color.black);
      ciPanelDriverVersionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelDriverVersionValueLabel;
}

/**
 * 	This methoid initializes the ciPanelFWDescriptionValueLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelFWDescriptionValueLabel() {
  if (ciPanelFWDescriptionValueLabel == null) {
    try {
      ciPanelFWDescriptionValueLabel = new JLabel();
      ciPanelFWDescriptionValueLabel.setName("ciFWDescriptionValue");
      ciPanelFWDescriptionValueLabel.setFont(new Font("dialog", 0, 12));
      ciPanelFWDescriptionValueLabel.setText("--");
      // Row y=167 lines up with the firmware description caption built by
      // getCiPanelFWDescriptionLabel.
      ciPanelFWDescriptionValueLabel.setBounds(264, 167, 264, 20);
      ciPanelFWDescriptionValueLabel.setForeground(Color.black);
      ciPanelFWDescriptionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelFWDescriptionValueLabel;
}

/**
 * 	This methoid initializes the ciPanelFWVersionValueLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelFWVersionValueLabel() {
  if (ciPanelFWVersionValueLabel == null) {
    try {
      ciPanelFWVersionValueLabel = new JLabel();
      ciPanelFWVersionValueLabel.setName("ciFWVersionValue");
      ciPanelFWVersionValueLabel.setFont(new Font("dialog", 0, 12));
      ciPanelFWVersionValueLabel.setText("--");
      // Row y=137 lines up with the caption in ciPanelVersionLabel2.
      ciPanelFWVersionValueLabel.setBounds(264, 137, 264, 20);
      ciPanelFWVersionValueLabel.setForeground(Color.black);
      ciPanelFWVersionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelFWVersionValueLabel;
}

/**
 * 	This methoid initializes the ciPanelManufacturerValueLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelManufacturerValueLabel() {
  if (ciPanelManufacturerValueLabel == null) {
    try {
      ciPanelManufacturerValueLabel = new JLabel();
      ciPanelManufacturerValueLabel.setName("ciManufacturerValue");
      ciPanelManufacturerValueLabel.setFont(new Font("dialog", 0, 12));
      ciPanelManufacturerValueLabel.setText("--");
      // The first data row, at y=87, 67 pixels below the header, which ends at y=64.
      ciPanelManufacturerValueLabel.setBounds(264, 87, 264, 20);
      ciPanelManufacturerValueLabel.setForeground(Color.black);
      ciPanelManufacturerValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelManufacturerValueLabel;
}

/**
 * 	This methoid initializes the ciPanelImageIconLabel1 JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelImageIconLabel1() {
  if (ciPanelImageIconLabel1 == null) {
    try {
      ciPanelImageIconLabel1 = new JLabel();
      ciPanelImageIconLabel1.setName("JLabel1");
      // getString throws MissingResourceException for an absent key, and the catch below then
      // leaves this label without its title.
      ciPanelImageIconLabel1.setText(resMessageBundle.getString("Label79"));
      ciPanelImageIconLabel1.setForeground(new Color(64, 0, 128));
      // Places the text to the right of the icon set below.
      ciPanelImageIconLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      // If the image resource is missing, getResource returns null and the ImageIcon constructor
      // fails, so the font and bounds below are never applied and the header keeps zero bounds
      // under the null layout.
      ciPanelImageIconLabel1.setIcon(new ImageIcon(getClass().getResource("/images/Gsw32.gif")));
      // Style 1 is Font.BOLD, at 14 points, making the header larger than the 12-point row labels.
      ciPanelImageIconLabel1.setFont(new Font("Arial", 1, 14));
      // Spans x=30 to 510 and y=20 to 64, above all the data rows.
      ciPanelImageIconLabel1.setBounds(30, 20, 480, 44);
      ciPanelImageIconLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelImageIconLabel1;
}

/**
 * 	This methoid initializes the ciPanelValueLabel6 JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelValueLabel6() {
  if (ciPanelValueLabel6 == null) {
    try {
      ciPanelValueLabel6 = new JLabel();
      ciPanelValueLabel6.setName("JLabel2");
      ciPanelValueLabel6.setFont(new Font("dialog", 0, 12));
      // The caption text comes from the message bundle, so it follows the default locale chosen
      // when the class loads.
      ciPanelValueLabel6.setText(resMessageBundle.getString("Label83"));
      // The caption column runs from x=11 to 239, leaving a 25-pixel gap before the value column
      // at x=264.
      ciPanelValueLabel6.setBounds(11, 297, 228, 20);
      ciPanelValueLabel6.setForeground(Color.black);
      ciPanelValueLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelValueLabel6;
}

/**
 * 	This methoid initializes the ciPanelManufacturerLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelManufacturerLabel() {
  if (ciPanelManufacturerLabel == null) {
    try {
      ciPanelManufacturerLabel = new JLabel();
      ciPanelManufacturerLabel.setName("JLabel3");
      ciPanelManufacturerLabel.setFont(new Font("dialog", 0, 12));
      ciPanelManufacturerLabel.setText(resMessageBundle.getString("Label45"));
      // All captions are right-aligned within this 228-wide box, so their text ends next to the
      // value column.
      ciPanelManufacturerLabel.setBounds(11, 87, 228, 20);
      ciPanelManufacturerLabel.setForeground(Color.black);
      ciPanelManufacturerLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelManufacturerLabel;
}

/**
 * 	This methoid initializes the ciPanelFWDescriptionLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelFWDescriptionLabel() {
  if (ciPanelFWDescriptionLabel == null) {
    try {
      ciPanelFWDescriptionLabel = new JLabel();
      ciPanelFWDescriptionLabel.setName("JLabel31");
      ciPanelFWDescriptionLabel.setFont(new Font("dialog", 0, 12));
      ciPanelFWDescriptionLabel.setText(resMessageBundle.getString("Label80"));
      // Paired with ciPanelFWDescriptionValueLabel at y=167.
      ciPanelFWDescriptionLabel.setBounds(11, 167, 228, 20);
      ciPanelFWDescriptionLabel.setForeground(Color.black);
      ciPanelFWDescriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelFWDescriptionLabel;
}

/**
 * 	This methoid initializes the ciPanelDriverDescriptionLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelDriverDescriptionLabel() {
  if (ciPanelDriverDescriptionLabel == null) {
    try {
      ciPanelDriverDescriptionLabel = new JLabel();
      ciPanelDriverDescriptionLabel.setName("JLabel311");
      ciPanelDriverDescriptionLabel.setFont(new Font("dialog", 0, 12));
      ciPanelDriverDescriptionLabel.setText(resMessageBundle.getString("Label81"));
      // Paired with ciPanelDriverDescriptionValueLabel at y=247.
      ciPanelDriverDescriptionLabel.setBounds(11, 247, 228, 20);
      ciPanelDriverDescriptionLabel.setForeground(Color.black);
      ciPanelDriverDescriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelDriverDescriptionLabel;
}

/**
 * 	This methoid initializes the ciPanelVersionLabel2 JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelVersionLabel2() {
  if (ciPanelVersionLabel2 == null) {
    try {
      ciPanelVersionLabel2 = new JLabel();
      ciPanelVersionLabel2.setName("JLabel32");
      ciPanelVersionLabel2.setFont(new Font("dialog", 0, 12));
      ciPanelVersionLabel2.setText(resMessageBundle.getString("Label18"));
      // Firmware version caption; the rows step by 30 or 50 pixels (87, 137, 167, 217, 247, 297),
      // leaving visual gaps between groups.
      ciPanelVersionLabel2.setBounds(11, 137, 228, 20);
      ciPanelVersionLabel2.setForeground(Color.black);
      ciPanelVersionLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelVersionLabel2;
}

/**
 * 	This methoid initializes the ciPanelDriverVersionLabel JLabel
 *
 *		@return javax.swing.JLabel
 */
private JLabel getCiPanelDriverVersionLabel() {
  if (ciPanelDriverVersionLabel == null) {
    try {
      ciPanelDriverVersionLabel = new JLabel();
      ciPanelDriverVersionLabel.setName("JLabel321");
      ciPanelDriverVersionLabel.setFont(new Font("dialog", 0, 12));
      ciPanelDriverVersionLabel.setText(resMessageBundle.getString("Label82"));
      // Paired with ciPanelDriverVersionValueLabel at y=217.
      ciPanelDriverVersionLabel.setBounds(11, 217, 228, 20);
      ciPanelDriverVersionLabel.setForeground(Color.black);
      ciPanelDriverVersionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    } catch (Throwable e) {
      handleException(e);
    }
  }
  return ciPanelDriverVersionLabel;
}

/**
 * Called when building a component fails; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

}

/**
 * Sets up the panel and adds its labels.
 */
private void initialize() {
  // Getters catch their own errors, so this catch mainly covers add or getName failing, and a
  // failure here stops the remaining labels from being added.
  try {
    setName("CiPanel");
    // A null layout makes each label's setBounds call decide its position; with a layout manager
    // those bounds would be overridden.
    setLayout(null);
    // 540 by 470 leaves space below the last row, which ends at y=317.
    setSize(540, 470);
    // The label's name is passed as the add constraint, and the null layout does not use it to
    // position anything.
    add(getCiPanelImageIconLabel1(), getCiPanelImageIconLabel1().getName());
    add(getCiPanelManufacturerLabel(), getCiPanelManufacturerLabel().getName());
    add(getCiPanelFWDescriptionLabel(), getCiPanelFWDescriptionLabel().getName());
    add(getCiPanelVersionLabel2(), getCiPanelVersionLabel2().getName());
    add(getCiPanelDriverDescriptionLabel(), getCiPanelDriverDescriptionLabel().getName());
    add(getCiPanelDriverVersionLabel(), getCiPanelDriverVersionLabel().getName());
    add(getCiPanelManufacturerValueLabel(), getCiPanelManufacturerValueLabel().getName());
    add(getCiPanelFWVersionValueLabel(), getCiPanelFWVersionValueLabel().getName());
    add(getCiPanelDriverVersionValueLabel(), getCiPanelDriverVersionValueLabel().getName());
    add(getCiPanelFWDescriptionValueLabel(), getCiPanelFWDescriptionValueLabel().getName());
    add(getCiPanelDriverDescriptionValueLabel(), getCiPanelDriverDescriptionValueLabel().getName());
    add(getCiPanelValueLabel6(), getCiPanelValueLabel6().getName());
    add(getCiPanelValueLabel5(), getCiPanelValueLabel5().getName());
  } catch (Throwable exception) {
    handleException(exception);
  }
}

/**
 * There are no null checks: a null adapter, or a null firmware, driver or BIOS object, throws
 * NullPointerException, and labels already updated keep the new text. For example, if getBIOS()
 * returns null, five labels show this adapter while the BIOS label keeps its previous text.
 */
public void setPanelProperties(LSIFCAdapter aFCAdapter) {
  // getFirmware() is called three times, once for each firmware field, instead of being read once.
  getCiPanelManufacturerValueLabel().setText(aFCAdapter.getFirmware().getManufacturer());
  getCiPanelFWDescriptionValueLabel().setText(aFCAdapter.getFirmware().getPurposeDescription());
  getCiPanelFWVersionValueLabel().setText(aFCAdapter.getFirmware().getVersion());
  // The driver name goes into the label placed beside the driver description caption.
  getCiPanelDriverDescriptionValueLabel().setText(aFCAdapter.getDriver().getName());
  getCiPanelDriverVersionValueLabel().setText(aFCAdapter.getDriver().getVersion());
  getCiPanelValueLabel5().setText(aFCAdapter.getBIOS().getVersion());
}

/**
 * Method to set the properties of this panel.
 */
public void setPanelProperties(LSISCSIAdapter aSCSIAdapter) {
  // Overload resolution picks this version or the FC one from the compile-time type of the
  // argument; the label mapping and call order are the same in both.
  getCiPanelManufacturerValueLabel().setText(aSCSIAdapter.getFirmware().getManufacturer());
  getCiPanelFWDescriptionValueLabel().setText(aSCSIAdapter.getFirmware().getPurposeDescription());
  getCiPanelFWVersionValueLabel().setText(aSCSIAdapter.getFirmware().getVersion());
  getCiPanelDriverDescriptionValueLabel().setText(aSCSIAdapter.getDriver().getName());
  getCiPanelDriverVersionValueLabel().setText(aSCSIAdapter.getDriver().getVersion());
  // The BIOS value is set last, so an exception in any earlier line leaves it unchanged.
  getCiPanelValueLabel5().setText(aSCSIAdapter.getBIOS().getVersion());
}
}
