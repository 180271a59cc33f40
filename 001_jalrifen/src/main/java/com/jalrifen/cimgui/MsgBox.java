/*
 * Builds a Swing message dialog that shows an icon, a wrapped read-only text area and an OK
 * button, each created lazily by its getter and laid out on a GridBagLayout panel. Every
 * constructor runs initialize first, either directly or by chaining through this(...). initialize
 * builds the components and wires one shared IvjEventHandler to them. The message constructors
 * then pick a title and icon from the MsgType code and fill the text from Messages.msg. Clicking
 * OK, pressing Enter on the button or text area, or triggering the root pane's default button all
 * end in dispose.
 */
package com.jalrifen.cimgui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MsgBox extends JDialog {

    /**
     * Filled once by the static block below; titles, the button label and the status prefixes are
     * all looked up from it, and getString throws MissingResourceException for an absent key.
     */
    private static ResourceBundle resMessageBundle;

	/**
	 * A single instance serves all three registrations and dispatches by event source, because the
	 * OK button registers it both as an action listener and as a key listener.
	 */
	class IvjEventHandler implements ActionListener, KeyListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == MsgBox.this.getOkButton())
				connEtoC1(e);
		};
		/**
		 * The two source checks are independent, but an event comes from one component, so at most
		 * one branch runs.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getSource() == MsgBox.this.getMsgText())
				connEtoC2(e);
			if (e.getSource() == MsgBox.this.getOkButton())
				connEtoC3(e);
		};
		public void keyReleased(java.awt.event.KeyEvent e) {
		};
		public void keyTyped(java.awt.event.KeyEvent e) {
		};
	};
	/**
	 * Instance initializers run before the constructor body, so this handler already exists when
	 * initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjJDialogContentPane = null;

	/**
	 * Null until getOkButton first runs; the getters all test for null, so every caller shares one
	 * button.
	 */
	private JButton ivjOkButton = null;

	/**
	 * Set by initialize through getMsgImage, which lets the message constructors call setIcon on
	 * it without their own null check.
	 */
	private JLabel ivjMsgImage = null;

	/**
	 * Also filled during initialize, before any message constructor writes the composed text into
	 * it.
	 */
	private JTextArea ivjMsgText = null;

	static {
	    // Static initializers run in text order, so this block must stay above INFO, WARNING and
	    // ERROR; otherwise their getString calls would see a null bundle.
	    resMessageBundle = ResourceBundle.getBundle ("MessageBundle", Locale.getDefault ());
	}

    private static String colon = ": ";
    /**
     * Each prefix is a localized label plus colon, so a label L becomes "L: ".
     */
    private static String INFO = resMessageBundle.getString ("Message_Status1") + colon;
	private static String WARNING = resMessageBundle.getString ("Message_Status2") + colon;
	private static String ERROR = resMessageBundle.getString ("Status5") + colon;



public MsgBox() {
	super();
	// Builds the components and the listeners; the dialog has no owner.
	initialize();
}
public MsgBox(Dialog owner) {
	super(owner);
	initialize();
}

/**
* MsgBox Dialog Box for JDialog
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
*/
public MsgBox(JDialog parent, boolean modal, int MsgType, int MsgId) 
{
	// Chaining to the owner constructor runs initialize first, so ivjMsgImage and ivjMsgText exist
	// before the switch uses them.
	this(parent);

	this.setModal(modal);

	String text = "";

	// MsgType 0, 1 and 2 select the title key Dialog_Name25, 26 or 27 and the icon einfo, ewarn or
	// eerror. Any other value keeps the Dialog_Name28 title and the einfo icon set by initialize.
	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			// If the icon cannot be loaded, the failure is printed and the label keeps the icon it
			// already had.
			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	// text starts empty, so the result is the message alone. An out-of-range MsgId throws
	// ArrayIndexOutOfBoundsException, which nothing here catches.
	text += Messages.msg[MsgId];

	ivjMsgText.setText(text);

}

/**
* MsgBox Dialog Box for JDialog
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
* @param exceptionMsg String
*/
public MsgBox(JDialog parent, boolean modal, int MsgType, int MsgId, String exceptionMsg) 
{
	// Same flow as the four-argument version, except that exceptionMsg is appended after the
	// message.
	this(parent);

	this.setModal(modal);

	String text = "";

	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	text += Messages.msg[MsgId];
	// Appended with no separator; a null exceptionMsg becomes the text "null" through string
	// concatenation.
	text += exceptionMsg;

	ivjMsgText.setText(text);

}
/**
 * Owner constructor for frames, the counterpart of the Dialog one; it also runs initialize.
 */
public MsgBox(JFrame owner) 
{
	super(owner);
	initialize();
}

/**
* MsgBox Dialog Box for JFrame
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
*/
public MsgBox(JFrame parent, boolean modal, int MsgType, int MsgId) 
{
	this(parent);

	this.setModal(modal);

	String text = "";

	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	text += Messages.msg[MsgId];

	ivjMsgText.setText(text);

}

/**
* MsgBox Dialog Box for JFrame
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
* @param exceptionMsg String
*/
public MsgBox(JFrame parent, boolean modal, int MsgType, int MsgId, String exceptionMsg) 
{
	this(parent);

	this.setModal(modal);

	String text = "";

	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	text += Messages.msg[MsgId];
	text += exceptionMsg;

	ivjMsgText.setText(text);

}

/**
* MsgBox Dialog Box
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
*/
public MsgBox(boolean modal, int MsgType, int MsgId) 
{
	// this() gives an ownerless dialog that is initialized the same way.
	this();

	this.setModal(modal);

	String text = "";

	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	text += Messages.msg[MsgId];

	ivjMsgText.setText(text);

}

/**
* MsgBox Dialog Box
* 
* @param MsgType int: 0 - info, 1- warning, 2- error
* @param MsgId int: index into Messages.msg
* @param exceptionMsg String
*/
public MsgBox(boolean modal, int MsgType, int MsgId, String exceptionMsg) 
{
	this();

	this.setModal(modal);

	String text = "";

	switch (MsgType)
	{
		case 0:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name25" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/einfo.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 1:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name26" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/ewarn.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		case 2:
		{
			this.setTitle ( resMessageBundle.getString ( "Dialog_Name27" ) );

			try
			{
				ivjMsgImage.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/images/eerror.gif")));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}

			break;
		}

		default: break;
	}

	text += Messages.msg[MsgId];
	// Unlike the owner variants, this one puts a newline between the message and exceptionMsg. For
	// example, message "M" and detail "D" give "M\nD".
	text += "\n" + exceptionMsg;

	ivjMsgText.setText(text);

}

/**
 * connEtoC1:  (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> MsgBox.okButton_ActionPerformed()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) {
	// Catching everything here keeps a failure in the handler from propagating out of the event
	// handler; it is only printed.
	try {
		okButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (MsgText.key.keyPressed(java.awt.event.KeyEvent) --> MsgBox.msgText_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC2(KeyEvent arg1) {
	try {
		msgText_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (OkButton.key.keyPressed(java.awt.event.KeyEvent) --> MsgBox.okButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC3(KeyEvent arg1) {
	try {
		okButton_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private static void getBuilderData()
{
}
/**
 * Return the JDialogContentPane property value.
 * @return JPanel
 */
private JPanel getJDialogContentPane() {
	// Built on first call only; later calls return the same panel.
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());
			ivjJDialogContentPane.setDoubleBuffered(true);
			// Width is fixed at 540 in all three sizes, and only the height may range from 150 to
			// 225.
			ivjJDialogContentPane.setMaximumSize(new Dimension(540, 225));
			ivjJDialogContentPane.setPreferredSize(new Dimension(540, 150));
			ivjJDialogContentPane.setMinimumSize(new Dimension(540, 150));

			java.awt.GridBagConstraints constraintsMsgImage = new java.awt.GridBagConstraints();
			constraintsMsgImage.gridx = 0; constraintsMsgImage.gridy = 0;
			// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the icon
			// claims the rest of its row and column.
			constraintsMsgImage.gridwidth = 0; constraintsMsgImage.gridheight = 0;
			constraintsMsgImage.anchor = java.awt.GridBagConstraints.WEST;
			constraintsMsgImage.weightx = 1.0;
			constraintsMsgImage.weighty = 1.0;
			constraintsMsgImage.insets = new java.awt.Insets(5, 8, 5, 0);
			// This inner getJDialogContentPane call does not recurse, because the field was
			// assigned above; it returns the panel being built.
			getJDialogContentPane().add(getMsgImage(), constraintsMsgImage);

			java.awt.GridBagConstraints constraintsMsgText = new java.awt.GridBagConstraints();
			constraintsMsgText.gridx = 1; constraintsMsgText.gridy = 0;
			constraintsMsgText.gridwidth = 0; constraintsMsgText.gridheight = 0;
			constraintsMsgText.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsMsgText.weightx = 1.0;
			// weighty 2.5 against the button's 0.5 gives the text row most of the extra vertical
			// space when the dialog grows.
			constraintsMsgText.weighty = 2.5;
			// ipady adds 60 pixels to the text area's minimum height within the layout.
			constraintsMsgText.ipady = 60;
			constraintsMsgText.insets = new java.awt.Insets(8, 6, 5, 8);
			getJDialogContentPane().add(getMsgText(), constraintsMsgText);

			java.awt.GridBagConstraints constraintsOkButton = new java.awt.GridBagConstraints();
			constraintsOkButton.gridx = 1; constraintsOkButton.gridy = 1;
			// Row 1 under the text, anchored to the bottom of its cell.
			constraintsOkButton.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsOkButton.weightx = 1.0;
			constraintsOkButton.weighty = 0.5;
			constraintsOkButton.insets = new java.awt.Insets(5, 8, 5, 5);
			getJDialogContentPane().add(getOkButton(), constraintsOkButton);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the MsgImage property value.
 * @return JLabel
 */
 private JLabel getMsgImage() {
	if (ivjMsgImage == null) {
		try {
			ivjMsgImage = new JLabel();
			ivjMsgImage.setName("MsgImage");
			// The info icon is the default; the message constructors replace it for warning and
			// error codes.
			ivjMsgImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/einfo.gif")));
			ivjMsgImage.setText("");
			ivjMsgImage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			ivjMsgImage.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMsgImage;
}
/**
 * Return the MsgText property value.
 * @return JTextArea
 */
 private JTextArea getMsgText() {
	if (ivjMsgText == null) {
		try {
			ivjMsgText = new JTextArea();
			ivjMsgText.setName("MsgText");
			// Word-wrapping lets long messages flow within the fixed 435-pixel width instead of
			// widening the dialog.
			ivjMsgText.setLineWrap(true);
			ivjMsgText.setWrapStyleWord(true);
			ivjMsgText.setMaximumSize(new Dimension(435, 0));
			ivjMsgText.setPreferredSize(new Dimension(435, 100));
			// Read-only, so key presses in the area only matter through msgText_KeyPressed.
			ivjMsgText.setEditable(false);
			ivjMsgText.setMinimumSize(new Dimension(435, 100));
			ivjMsgText.setMargin(new java.awt.Insets(10, 10, 10, 10));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMsgText;
}
/**
 * Return the OkButton property value.
 * @return JButton
 */
 private JButton getOkButton() {
	if (ivjOkButton == null) {
		try {
			ivjOkButton = new JButton();
			ivjOkButton.setName("OkButton");
			// The mnemonic makes Alt+O press the button.
			ivjOkButton.setMnemonic('O');
			ivjOkButton.setText(resMessageBundle.getString ( "Ok_Button" ));
			ivjOkButton.setSelected(true);
			// Style 0 is Font.PLAIN.
			ivjOkButton.setFont(new java.awt.Font("dialog", 0, 12));
			ivjOkButton.setAlignmentX(0.5f);
			ivjOkButton.setMargin(new java.awt.Insets(2, 14, 2, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOkButton;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// Writes the trace to standard output and returns without rethrowing, so setup continues after
	// a failed step.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Must run after the getters have created the components, which setContentPane in initialize
	// ensures.
	getOkButton().addActionListener(ivjEventHandler);
	getMsgText().addKeyListener(ivjEventHandler);
	getOkButton().addKeyListener(ivjEventHandler);
}
/**
 * Initializes the properties of the dialog.
 */
private void initialize() {
	try {
		setName("MsgBox");
		// Closing from the title bar disposes the dialog, the same result as pressing OK.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);
		setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
		// Modal by default; the message constructors call setModal afterwards with their own flag.
		setModal(true);

		// 545 by 238 leaves room around the 540-wide content pane.
		setSize(545, 238);
		// Fallback title, kept by message constructors whose MsgType matches no case.
		setTitle ( resMessageBundle.getString ( "Dialog_Name28" ) );
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// Outside the try block, so this runs even if setup failed; getOkButton creates the button if
	// needed. Enter anywhere in the dialog then fires the OK action, which disposes it.
	getRootPane().setDefaultButton(getOkButton());

}
/**
 * Closes the dialog when Enter is pressed in the message text.
 */
public void msgText_KeyPressed(KeyEvent keyEvent) 
{
 	// Only Enter closes the dialog; other keys are ignored here.
 	if ( keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
 	{
		okButton_ActionPerformed(keyEvent);
		// Consuming marks the event handled, so later listeners and the component's own key
		// processing skip it.
		keyEvent.consume(); 		
	}
}
/**
 * Closes the dialog.
 */
public void okButton_ActionPerformed(ActionEvent actionEvent) 
{
	// The event is ignored; disposing releases the dialog and, when modal, lets the blocked
	// setVisible call return.
	this.dispose();
	
}
/**
 * Closes the dialog.
 */
public void okButton_ActionPerformed(KeyEvent keyEvent) 
{
	// Overload for the key paths, so Enter handling can reuse the close logic without an
	// ActionEvent.
	this.dispose();	
}
/**
 * Closes the dialog when Enter is pressed on the OK button.
 */
public void okButton_KeyPressed(KeyEvent keyEvent) 
{
 	// Matches msgText_KeyPressed: Enter closes the dialog and the event is consumed.
 	if ( keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
 	{
		okButton_ActionPerformed(keyEvent);
		keyEvent.consume(); 		
	}
}

}
