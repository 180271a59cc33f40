/*
 * Presents a list of systems in a dialog and records which ones the user picks. The three-argument
 * constructor fills a list model from the given collection and writes a count label. The connect
 * button, by click or Enter, copies the selected InetAddress entries into a result list and
 * disposes the dialog. The exit button instead replaces the result with a single cancel marker.
 * Widgets are built lazily by getters that cache each component in a field, and callers read the
 * outcome through getSelectedList once the dialog is gone.
 */
package com.jalrifen.cimgui;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class SelectIPDialog extends JDialog {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private JPanel ivjJDialogContentPane = null;
	private JList ivjSysList = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JLabel ivjJLabel1 = null;
	/**
	 * Result returned by getSelectedList; only the three-argument constructor creates it, and it
	 * ends up holding either the chosen addresses or the cancel marker.
	 */
	private ArrayList selectedList = null;
	private JLabel ivjJNumOfSystems = null;

	/**
	 * Both buttons share this handler; the getters return the cached button instances, so
	 * comparing identity with the event source picks the right action.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == SelectIPDialog.this.getJButton1())
				connEtoC2();
			if (e.getSource() == SelectIPDialog.this.getJButton2())
				connEtoC1();
		}
	}

	public SelectIPDialog() {
		super();
		initialize();
	}

	public SelectIPDialog(Dialog owner, ArrayList systemList, String message) {
		super(owner);
		// initialize must come first because building the content pane is what creates ivjSysList,
		// which the model is set on below.
		initialize();
		selectedList = new ArrayList();
		DefaultListModel mod = new DefaultListModel();
		// i serves as the insertion index and also counts the items, so it ends equal to the list
		// size.
		int i = 0;
		Iterator sysIter = systemList.iterator();
		while (sysIter.hasNext()) {
			mod.add(i, sysIter.next());
			i++;
		}
		ivjSysList.setModel(mod);
		// The label shows the count followed directly by message, e.g. three systems and message "
		// systems" give "3 systems", replacing the bundle placeholder text.
		ivjJNumOfSystems.setText(new StringBuffer("").append(i).append(message).toString());
	}

	public void ConnectButton_ActionPerformed() {
		// Selected indices come back in ascending order, so the result keeps list order. Each
		// element is cast to InetAddress; any other element type throws, and through connEtoC2
		// that exception is only printed, so dispose is skipped and the result keeps whatever was
		// added before the failure.
		int selected [] = ivjSysList.getSelectedIndices();
		DefaultListModel mod = (DefaultListModel)ivjSysList.getModel();
		for (int i=0; i<selected.length; i++) {
			selectedList.add((InetAddress)mod.getElementAt(selected[i]));
		}
		dispose();
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private void connEtoC1() {
		try {
			this.exitButton_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.ConnectButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void exitButton_ActionEvents() {
		// The caller recognises a cancelled selection by this marker entry
		selectedList.clear();
		selectedList.add("Cancelled");
		super.dispose();
	}

	private static void getBuilderData() {
		
	}

	private JButton getJButton1() {
		if (ivjJButton1 == null) {
			try {
				ivjJButton1 = new JButton();
				ivjJButton1.setName("JButton1");
				ivjJButton1.setIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
				// Alt+C activates this button, and Alt+E activates the exit button below.
				ivjJButton1.setMnemonic('c');
				ivjJButton1.setText(resMessageBundle.getString("Menu_Name2"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton1;
	}

	private JButton getJButton2() {
		if (ivjJButton2 == null) {
			try {
				ivjJButton2 = new JButton();
				ivjJButton2.setName("JButton2");
				ivjJButton2.setIcon(new ImageIcon(getClass().getResource("/images/redball.gif")));
				ivjJButton2.setMnemonic('e');
				ivjJButton2.setText(resMessageBundle.getString("Menu_Item6"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton2;
	}

	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new FlowLayout());
				// The recursive getter calls return the same panel because the field is already
				// assigned above. The add order sets the flow sequence: label, list, count, then
				// the two buttons.
				getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
				getJDialogContentPane().add(getJScrollPane1(), getJScrollPane1().getName());				
				getJDialogContentPane().add(getJNumOfSystems(), getJNumOfSystems().getName());				
				getJDialogContentPane().add(getJButton1(), getJButton1().getName());				
				getJDialogContentPane().add(getJButton2(), getJButton2().getName());				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				// Style 0 is plain, and alignment 0 centres the text.
				ivjJLabel1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel1.setText(resMessageBundle.getString("Label77"));
				ivjJLabel1.setForeground(java.awt.Color.black);
				ivjJLabel1.setHorizontalAlignment(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JLabel getJNumOfSystems() {
		if (ivjJNumOfSystems == null) {
			try {
				ivjJNumOfSystems = new JLabel();
				ivjJNumOfSystems.setName("JNumOfSystems");
				ivjJNumOfSystems.setText(resMessageBundle.getString("Label78"));
				ivjJNumOfSystems.setMaximumSize(new java.awt.Dimension(370, 14));
				ivjJNumOfSystems.setForeground(java.awt.Color.black);
				ivjJNumOfSystems.setPreferredSize(new java.awt.Dimension(365, 14));
				// Style 1 is bold.
				ivjJNumOfSystems.setFont(new java.awt.Font("Arial", 1, 12));
				ivjJNumOfSystems.setMinimumSize(new java.awt.Dimension(325, 14));
				ivjJNumOfSystems.setHorizontalAlignment(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJNumOfSystems;
	}

	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				// Placing the list in the viewport here is the point at which getSysList first
				// builds the list.
				getJScrollPane1().setViewportView(getSysList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	public ArrayList getSelectedList() {
		return selectedList;
	}

	private JList getSysList() {
		if (ivjSysList == null) {
			try {
				ivjSysList = new JList();
				ivjSysList.setName("SysList");
				ivjSysList.setBounds(0, 0, 325, 95);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSysList;
	}

	/**
	 * Every exception routed here has its stack trace printed.
	 */
	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace();
	}

	private void initConnections() throws java.lang.Exception {
		getJButton1().addActionListener(ivjEventHandler);
		getJButton2().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			// Enter on a focused button runs the same method as a click. These listeners call it
			// directly rather than through connEtoC1 or connEtoC2, so an exception here is not
			// routed to handleException.
			getJButton1().addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER)
						ConnectButton_ActionPerformed();
				}
			});
			getJButton2().addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER)
						exitButton_ActionEvents();
				}
			});
			setName("SelectIPDialog");
			// Closing from the title bar disposes the dialog without adding the cancel marker, so
			// the result list stays empty.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			setSize(380, 267);
			setTitle(resMessageBundle.getString("Dialog_Name11"));
			setContentPane(getJDialogContentPane());
			// Action listeners are attached last, to the same cached buttons that received the key
			// listeners.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
