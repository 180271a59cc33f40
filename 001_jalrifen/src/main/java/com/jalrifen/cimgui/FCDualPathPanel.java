package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the Dual Path Panel for the Main Storage Browser: the name, status and number of drives
 * of a virtual (dual-path) Fibre Channel adapter, and its two member adapters with the state of
 * each path.
 */
public class FCDualPathPanel extends JPanel {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Path state texts indexed by LSIFCAdapter.Notknown, Primary, Secondary and LoadBalancing.
	 */
	private static String[] stateStrings = { resMessageBundle.getString("Status1"),
			resMessageBundle.getString("Status9"), resMessageBundle.getString("Status10"),
			resMessageBundle.getString("DualPath_State3") };

	private JLabel ivjNameValue = null;
	private JLabel ivjStatusValue = null;
	private JLabel ivjDrivesValue = null;
	private JLabel ivjAdapter1Value = null;
	private JLabel ivjAdapter2Value = null;

	public FCDualPathPanel() {
		super();
		initialize();
	}

	/**
	 * Builds a label in the font and colour of the sibling panels. Captions are right-aligned and
	 * end at x=146; values start at x=174.
	 */
	private JLabel createLabel(String name, String text, int x, int y, int width, int alignment) {
		JLabel aLabel = new JLabel();
		aLabel.setName(name);
		aLabel.setFont(new java.awt.Font("dialog", 0, 12));
		aLabel.setText(text);
		aLabel.setBounds(x, y, width, 14);
		aLabel.setForeground(java.awt.Color.black);
		aLabel.setHorizontalAlignment(alignment);
		return aLabel;
	}

	private JLabel getNameValue() {
		if (ivjNameValue == null)
			ivjNameValue = createLabel("NameValue", "--", 174, 100, 350, SwingConstants.LEFT);
		return ivjNameValue;
	}

	private JLabel getStatusValue() {
		if (ivjStatusValue == null)
			ivjStatusValue = createLabel("StatusValue", "--", 174, 125, 350, SwingConstants.LEFT);
		return ivjStatusValue;
	}

	private JLabel getDrivesValue() {
		if (ivjDrivesValue == null)
			ivjDrivesValue = createLabel("DrivesValue", "--", 174, 150, 350, SwingConstants.LEFT);
		return ivjDrivesValue;
	}

	private JLabel getAdapter1Value() {
		if (ivjAdapter1Value == null)
			ivjAdapter1Value = createLabel("Adapter1Value", "--", 174, 190, 350, SwingConstants.LEFT);
		return ivjAdapter1Value;
	}

	private JLabel getAdapter2Value() {
		if (ivjAdapter2Value == null)
			ivjAdapter2Value = createLabel("Adapter2Value", "--", 174, 215, 350, SwingConstants.LEFT);
		return ivjAdapter2Value;
	}

	/**
	 * Exceptions raised while building the components are ignored, as in the sibling panels.
	 */
	private void handleException(Throwable exception) {
	}

	private void initialize() {
		try {
			setName("FCDualPathPanel");
			// With no layout manager, each label shows only at the bounds it was given.
			setLayout(null);
			setSize(540, 470);

			JLabel title = new JLabel();
			title.setName("JLabel1");
			title.setText(resMessageBundle.getString("Tab_Name4"));
			title.setForeground(new java.awt.Color(64, 0, 128));
			title.setHorizontalTextPosition(SwingConstants.RIGHT);
			title.setIcon(new ImageIcon(getClass().getResource("/images/dpa20.gif")));
			title.setFont(new java.awt.Font("Arial", 1, 14));
			title.setBounds(22, 25, 506, 44);
			title.setHorizontalAlignment(SwingConstants.LEFT);
			add(title, title.getName());

			add(createLabel("JLabel2", resMessageBundle.getString("DualPath_Name"), 9, 100, 137, SwingConstants.RIGHT));
			add(createLabel("JLabel3", resMessageBundle.getString("Label53"), 9, 125, 137, SwingConstants.RIGHT));
			add(createLabel("JLabel4", resMessageBundle.getString("DualPath_Drives"), 9, 150, 137, SwingConstants.RIGHT));
			add(createLabel("JLabel5", resMessageBundle.getString("DualPath_Adapter1"), 9, 190, 137, SwingConstants.RIGHT));
			add(createLabel("JLabel6", resMessageBundle.getString("DualPath_Adapter2"), 9, 215, 137, SwingConstants.RIGHT));
			add(getNameValue(), getNameValue().getName());
			add(getStatusValue(), getStatusValue().getName());
			add(getDrivesValue(), getDrivesValue().getName());
			add(getAdapter1Value(), getAdapter1Value().getName());
			add(getAdapter2Value(), getAdapter2Value().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows a member adapter as "<name> (<path state>)", or "--" when there is none.
	 */
	private String memberText(ArrayList realAdapters, int index, int state) {
		if (realAdapters.size() <= index)
			return "--";
		return ((LSIFCAdapter) realAdapters.get(index)).getName() + " (" + stateStrings[state] + ")";
	}

	/**
	 * The first two real adapters of the virtual adapter are its left and right members.
	 */
	public void setPanelProperties(LSIFCAdapter aFCAdapter) {
		getNameValue().setText(aFCAdapter.getName());
		getStatusValue().setText(aFCAdapter.getStatus());
		getDrivesValue().setText(String.valueOf(aFCAdapter.getNumberOfDrives()));

		ArrayList realAdapters = aFCAdapter.getRealFibreChannelAdapters();
		getAdapter1Value().setText(memberText(realAdapters, 0, aFCAdapter.getLeftAdapterState()));
		getAdapter2Value().setText(memberText(realAdapters, 1, aFCAdapter.getRightAdapterState()));
	}
}
