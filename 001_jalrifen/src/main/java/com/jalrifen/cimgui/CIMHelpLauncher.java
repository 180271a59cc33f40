/*
 * Shows help content in a frame. A read-only JEditorPane inside a scroll pane that scrolls only
 * vertically fills the center, with a Close button in a white strip below. Components are built
 * lazily by getters. initialize sets up the frame, then attaches listeners: activating a link
 * loads it into the same pane, hovering over a link shows a hand cursor, and Enter or the Close
 * button disposes the frame. Callers show content through loadURL, which passes load failures on
 * to them instead of printing them.
 */
package com.jalrifen.cimgui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class CIMHelpLauncher extends javax.swing.JFrame {
	/**
	 * Loaded once when the class is initialized, using the default locale; the Close button text
	 * and the window title come from it.
	 */
	private static  ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	private JEditorPane ivjJEditorPane1 = null;
	private JPanel ivjJFrameContentPane = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JPanel ivjJPanel1 = null;
	/**
	 * Dispatches by source identity, which works because getcloseButton returns the same button
	 * after its first call.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (e.getSource() == CIMHelpLauncher.this.getcloseButton()) 
					connEtoC1(e);
			};
		};
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjcloseButton = null;

public CIMHelpLauncher() {
	super();
	initialize();
}
/**
 * connEtoC1:  (closeButton.action.actionPerformed(java.awt.event.ActionEvent) --> CIMHelpLauncher.jButton1_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.jButton1_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the closeButton property value.
 * @return javax.swing.JButton
 */
private JButton getcloseButton() {
	if (ivjcloseButton == null) {
		try {
			ivjcloseButton = new javax.swing.JButton();
			ivjcloseButton.setName("closeButton");
			ivjcloseButton.setMnemonic('C');
			ivjcloseButton.setText(resMessageBundle.getString("Close_Button"));
			ivjcloseButton.setBackground(new java.awt.Color(204,204,204));
			ivjcloseButton.setAlignmentX(0.5F);
			ivjcloseButton.setMargin(new java.awt.Insets(5, 14, 5, 14));
			ivjcloseButton.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcloseButton;
}
/**
 * Return the JEditorPane1 property value.
 * @return javax.swing.JEditorPane
 */
private JEditorPane getJEditorPane1() {
	if (ivjJEditorPane1 == null) {
		try {
			HTMLDocument ivjLocalDocument;
			ivjLocalDocument = new HTMLDocument();
			ivjJEditorPane1 = new javax.swing.JEditorPane();
			ivjJEditorPane1.setName("JEditorPane1");
			ivjJEditorPane1.setDocument(ivjLocalDocument);
			ivjJEditorPane1.setPreferredSize(new java.awt.Dimension(600, 435));
			ivjJEditorPane1.setBounds(0, 0, 600, 433);
			ivjJEditorPane1.setMinimumSize(new java.awt.Dimension(300, 240));
			// Must stay non-editable, because a JEditorPane fires hyperlink events for HTML
			// content only while it is not editable, and the link listener added in initialize
			// depends on them.
			ivjJEditorPane1.setEditable(false);
			ivjJEditorPane1.setContentType("text/plain");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJEditorPane1;
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setPreferredSize(new java.awt.Dimension(600, 480));
			ivjJFrameContentPane.setLayout(new BorderLayout());
			ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(300, 240));
			// These calls to getJFrameContentPane return the field assigned above. BorderLayout
			// gives the scroll pane all the space the button strip leaves: 480 minus the strip's
			// preferred 45 equals the 435 pixels preferred by the scroll pane.
			getJFrameContentPane().add(getJScrollPane1(), "Center");
			getJFrameContentPane().add(getJPanel1(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(600, 45));
			ivjJPanel1.setLayout(new FlowLayout());
			ivjJPanel1.setBackground(java.awt.Color.white);
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(300, 25));
			getJPanel1().add(getcloseButton(), getcloseButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setAutoscrolls(true);
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(600, 435));
			// Only vertical scrolling is offered. The editor's preferred width of 600 matches the
			// frame width of 600.
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(300, 240));
			getJScrollPane1().setViewportView(getJEditorPane1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	exception.printStackTrace();
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	getcloseButton().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CIMHelpLauncher");
		// Closing the window disposes only this frame and does not end the application.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setSize(600, 480);
		setTitle(resMessageBundle.getString("Dialog_Name19"));
		setContentPane(getJFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Added outside the try, so this listener is still attached even if an earlier initialization
	// step failed; the getter builds the pane if it does not exist yet.
	getJEditorPane1().addHyperlinkListener(new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent event) {
	      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
		  {
		     // A link that fails to load is only printed, and the current page stays shown.
		     try {
                getJEditorPane1().setPage(event.getURL());
	         }
	         catch (Exception e) {
				 e.printStackTrace();
	         }
		  }
		  // Entering and leaving a link switch the cursor between hand and default; other event
		  // types leave the cursor unchanged.
		  if (event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            Cursor c = new Cursor(Cursor.HAND_CURSOR);
			getJEditorPane1().setCursor(c);
		  }
		  if (event.getEventType() == HyperlinkEvent.EventType.EXITED) {
            Cursor c = new Cursor(Cursor.DEFAULT_CURSOR);
			getJEditorPane1().setCursor(c);
		  }

		  return;
		}
	  });

	// Enter in the help text closes the window
	getJEditorPane1().addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			if(evt.getKeyCode()== evt.VK_ENTER){
				dispose();
			}
		}
		}
	);
}
/**
 * Runs through connEtoC1 when Close is pressed.
 */
public void jButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	this.dispose();
}
/**
 * Rethrows the exception unchanged, so callers see failures from setPage, such as an IOException
 * for an unreachable URL.
 */
public void loadURL(URL url) throws Exception {
	try {
		getJEditorPane1().setPage(url);
	} catch (Exception E) {
		throw E;
	}
}
}
