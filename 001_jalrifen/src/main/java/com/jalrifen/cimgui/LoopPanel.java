/*
 * Builds a fixed-layout Swing panel that shows a loop's name under a heading with an icon. Its
 * three labels are created lazily and cached, then placed by absolute bounds in initialize. The
 * name label keeps "--" until either the LSINetwork constructor or setPanelProperties copies the
 * network's name into it. Text comes from the shared MessageBundle bundle, and any Throwable while
 * building a label is passed to a handleException that ignores it.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSINetwork;

import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LoopPanel extends JPanel {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjloopIdValue = null;
public LoopPanel() {
	super();
	initialize();
}
/**
 * Creates the panel and shows the name of the given loop.
 */
public LoopPanel(LSINetwork aLSINetwork) {
	super();
	initialize();
	
	getloopIdValue().setText(aLSINetwork.getName());
}
private static void getBuilderData() {
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name8"));
			ivjJLabel1.setForeground(new java.awt.Color(64, 0, 128));
			ivjJLabel1.setHorizontalTextPosition(4);
			// Text position 4 (RIGHT) puts the heading text after the loop icon.
			ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/loop.gif")));
			ivjJLabel1.setFont(new Font("Arial",Font.BOLD,14));
			ivjJLabel1.setBounds(28, 45, 198, 44);
			ivjJLabel1.setHorizontalAlignment(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JLabel3 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new JLabel();
			ivjJLabel3.setName("JLabel3");
			ivjJLabel3.setFont(new java.awt.Font("dialog",0,12));
			ivjJLabel3.setText(resMessageBundle.getString("Label70"));
			// The caption and the name label share y = 120 and height 20, so they form a single
			// row, with the name starting at x = 180.
			ivjJLabel3.setBounds(25, 120, 130, 20);
			ivjJLabel3.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}
/**
 * Return the loopIdValue property value.
 * @return javax.swing.JLabel
 */
private JLabel getloopIdValue() {
	if (ivjloopIdValue == null) {
		try {
			ivjloopIdValue = new JLabel();
			ivjloopIdValue.setName("loopIdValue");
			ivjloopIdValue.setFont(new java.awt.Font("dialog",0,12));
			ivjloopIdValue.setText("--");
			ivjloopIdValue.setBounds(180, 120, 347, 20);
			ivjloopIdValue.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjloopIdValue;
}
/**
 * Exceptions raised while building the components are ignored.
 */
private void handleException(Throwable exception) {
}
/**
 * Lays out the panel and adds its components.
 */
private void initialize() {
	try {
		setName("LoopPanel");
		// With the layout set to null, each label's setBounds call decides its position.
		setLayout(null);
		setSize(540, 470);
		add(getJLabel1(), getJLabel1().getName());
		add(getJLabel3(), getJLabel3().getName());
		add(getloopIdValue(), getloopIdValue().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Replaces only the name text and may be called any number of times. aLSINetwork must not be null,
 * because getName() is called on it directly.
 */
public void setPanelProperties(LSINetwork aLSINetwork) {

	getloopIdValue().setText(aLSINetwork.getName());

 } 
}
