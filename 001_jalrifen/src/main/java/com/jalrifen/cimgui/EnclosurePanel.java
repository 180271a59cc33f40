package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSISafteProcessor;
import com.jalrifen.cimdata.LSISystem;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the Enclosure summary Panel for the Main Storage Browser: the manufacturer of an
 * enclosure and the overall states its SAF-TE processor reports, each with a status image.
 */
public class EnclosurePanel extends JPanel {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Captions of the status rows, in the order setPanelProperties fills them.
	 */
	private static String[] captionKeys = { "Enclosure_Label1", "Enclosure_Label2", "Enclosure_Label3",
			"Enclosure_Label4", "Enclosure_Label5", "Enclosure_Label6", "Enclosure_Label7" };

	private JLabel ivjJLabel1 = null;
	private JLabel ivjManufacturerValue = null;
	private JLabel[] statusImages = new JLabel[captionKeys.length];
	private JLabel[] statusValues = new JLabel[captionKeys.length];

	public EnclosurePanel() {
		super();
		initialize();
	}

	/**
	 * Builds a label in the font and colour of the sibling panels. Captions are right-aligned and
	 * end at x=166; images sit at x=172 and values start at x=200.
	 */
	private JLabel createLabel(String name, String text, int x, int y, int width, int alignment) {
		JLabel aLabel = new JLabel();
		aLabel.setName(name);
		aLabel.setFont(new java.awt.Font("dialog", 0, 12));
		aLabel.setText(text);
		aLabel.setBounds(x, y, width, 20);
		aLabel.setForeground(java.awt.Color.black);
		aLabel.setHorizontalAlignment(alignment);
		return aLabel;
	}

	/**
	 * Return the JLabel1 property value, the title, whose icon shows the enclosure's state.
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setIconTextGap(20);
				ivjJLabel1.setText(resMessageBundle.getString("Tab_Name12"));
				ivjJLabel1.setForeground(new java.awt.Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/enclosure.gif")));
				ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 14));
				ivjJLabel1.setBounds(22, 25, 506, 44);
				ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JLabel getManufacturerValue() {
		if (ivjManufacturerValue == null)
			ivjManufacturerValue = createLabel("ManufacturerValue", "--", 200, 90, 320, SwingConstants.LEFT);
		return ivjManufacturerValue;
	}

	/**
	 * Exceptions raised while building the components are ignored, as in the sibling panels.
	 */
	private void handleException(Throwable exception) {
	}

	private void initialize() {
		try {
			setName("EnclosurePanel");
			// With no layout manager, each label shows only at the bounds it was given.
			setLayout(null);
			setSize(540, 470);
			add(getJLabel1(), getJLabel1().getName());
			add(createLabel("JLabel2", resMessageBundle.getString("Label45"), 9, 90, 157, SwingConstants.RIGHT));
			add(getManufacturerValue(), getManufacturerValue().getName());
			// One row every 28 pixels below the manufacturer.
			for (int i = 0; i < captionKeys.length; i++) {
				int y = 130 + 28 * i;
				add(createLabel("Caption" + i, resMessageBundle.getString(captionKeys[i]), 9, y, 157, SwingConstants.RIGHT));
				statusImages[i] = createLabel("StatusImage" + i, "", 172, y, 24, SwingConstants.CENTER);
				statusValues[i] = createLabel("StatusValue" + i, "--", 200, y, 320, SwingConstants.LEFT);
				add(statusImages[i]);
				add(statusValues[i]);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows one state with the image of its LSISystem status code: OK for 0, error for 3, and
	 * warning for any other code and for a state that has no code. A state not reported shows as
	 * unknown.
	 */
	private void setStatus(int row, String status) {
		if (status == null)
			status = resMessageBundle.getString("Status1");
		String statusVal = (String) LSISystem.StatusStrings.get(status.toUpperCase());
		String image = "/images/SdevWarn.gif";
		if (String.valueOf(LSISystem.OK).equals(statusVal))
			image = "/images/SdevOK.gif";
		else if (String.valueOf(LSISystem.FAILURE).equals(statusVal))
			image = "/images/SdevErr.gif";
		statusImages[row].setIcon(new ImageIcon(getClass().getResource(image)));
		statusValues[row].setText(status);
	}

	/**
	 * Any other device type is ignored, and every label keeps its current text and icon.
	 */
	public void setPanelProperties(LSIDevice enclColln) {
		if (enclColln instanceof LSIEnclosureCollection) {
			getJLabel1().setIcon(((LSIEnclosureCollection) enclColln).getIcon());
			getManufacturerValue().setText(enclColln.getManufacturer());

			LSISafteProcessor safte = ((LSIEnclosureCollection) enclColln).getEnclosureSafteDevice();
			String[] states = { safte.getOverAllEnclosureStatus(), safte.getOverAllCoolingFanStatus(),
					safte.getOverAllPowerSupplyStatus(), safte.getOverAllTempSensorStatus(),
					safte.getOverAllSCSIDeviceStatus(), safte.getOverAllBuzzerStatus(), safte.getEmmStatus() };
			for (int i = 0; i < states.length; i++)
				setStatus(i, states[i]);
		}
	}
}
