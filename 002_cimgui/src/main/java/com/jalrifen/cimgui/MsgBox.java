package com.jalrifen.cimgui;

import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * System Modal/ Application Modal dialog box.
 * Usage- create an MsgBox object and display it with setVisible(true).
 */

public class MsgBox extends JDialog {
   static private ResourceBundle resMessageBundle;
   /**
    * This block must stay above INFO, WARNING and ERROR, because static initializers run in text
    * order and those fields read the bundle. A missing bundle or key fails class loading, so no
    * MsgBox can be created.
    */
   static
   {
      resMessageBundle = ResourceBundle.getBundle("MessageBundle",
            Locale.getDefault());
   }

   /**
    * The field initializer runs after the super constructor and before initialize() is called, so
    * initConnections always gets a non-null handler.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();
   private JPanel ivjJDialogContentPane = null;
   private JButton ivjOkButton = null;
   private JLabel ivjMsgImage = null;
   private JTextArea ivjMsgText = null;

   // Variables to handle messages
   private static String colon = ": ";
   /**
    * Each label is the bundle text followed by ": ", so a label "X" becomes "X: ".
    */
   private static String INFO = new StringBuffer().append(
         resMessageBundle.getString("Message_Status1")).append(colon).toString();
   private static String WARNING = new StringBuffer().append(
         resMessageBundle.getString("Message_Status2")).append(colon).toString();
   private static String ERROR = new StringBuffer().append(
         resMessageBundle.getString("Status5")).append(colon).toString();

   /**
    * MsgBox default constructor
    */
   public MsgBox() {
      super();
      initialize();
   }

   /**
    * Constructor for MsgBox that takes a Dialog parent as a
    * parameter.
    *
    * @param owner Dialog
    */
   public MsgBox(Dialog owner) {
      super(owner);
      initialize();
   }

   /**
    * Constructor for MsgBox that takes a JDialog parent as a
    * parameter.
    *
    * @param parent Parent for the dialog
    * @param modal boolean value indicating modality of the dialog
    * @param msgHeading int value for Header of the message
    * @param msg int value for message number
    */
   public MsgBox(JDialog parent, boolean modal, int msgHeading, int msg) {
      // This runs initialize first, which turns modality on; setModal below then replaces it with
      // the caller's choice.
      this(parent);
      this.setModal(modal);
      String heading = "";
      // Values other than 0, 1 or 2 match no case. The title then stays the one set in initialize,
      // and the icon stays the information image from getMsgImage.
      switch (msgHeading) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            // A failed icon load is only printed. The title set above stays, and construction goes
            // on with the previous icon.
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;
      }

      // Messages.msg must hold an entry at index msg. An out-of-range index throws
      // ArrayIndexOutOfBoundsException, which is not caught here and escapes the constructor.
      heading = new StringBuffer().append(heading).append(Messages.msg[msg]).toString();
      ivjMsgText.setText(heading);
   }

   /**
    * Constructor for MsgBox that takes a JDialog parent as a
    * parameter.
    *
    * @param parent Parent for the dialog
    * @param modal boolean value indicating modality of the dialog
    * @param msgHeading int value for Header of the message
    * @param msg int value for message number
    * @param str text appended to the message
    */
   public MsgBox(JDialog parent, boolean modal, int msgHeading, int msg, String str) {
      // Same heading rules as the overload above; initialize runs first and its modal default is
      // then replaced.
      this(parent);
      this.setModal(modal);
      String heading = "";
      switch (msgHeading) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;

      }

      heading = new StringBuffer().append(heading).append(Messages.msg[msg]).toString();
      // No separator is added: message "A" and str "B" give "AB", so callers supply their own
      // spacing. A null str appends the text "null".
      heading = new StringBuffer().append(heading).append(str).toString();
      ivjMsgText.setText(heading);
   }

   /**
    * Constructor for MsgBox that takes a JFrame parent as a
    * parameter.
    *
    * @param owner Parent of type JFrame
    */
   public MsgBox(JFrame owner) {
      super(owner);
      initialize();
   }

   /**
    * Constructor for MsgBox that takes a JFrame parent as a
    * parameter.
    *
    * @param parent Parent for the dialog
    * @param modal boolean value indicating modality of the dialog
    * @param msgHeading int value for Header of the message
    * @param msg int value for message number
    */
   public MsgBox(JFrame parent, boolean modal, int msgHeading, int msg) {
      // Same heading and index rules as the JDialog overloads; the owner here is a JFrame.
      this(parent);
      this.setModal(modal);
      String heading = "";
      switch (msgHeading) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;
      }


      heading = new StringBuffer().append(heading).append(Messages.msg[msg]).toString();
      ivjMsgText.setText(heading);
   }


   /**
    * Constructor for MsgBox that takes a JFrame parent as a
    * parameter.
    *
    * @param owner Parent of type JFrame
    * @param modal boolean value indicating modality of the dialog
    * @param msgIndex int value for Header of the message
    * @param errno int value for message number
    * @param extraStr text appended to the message
    */
   public MsgBox(JFrame owner, boolean modal, int msgIndex, int errno, String extraStr) {
      // initialize runs first; setModal then replaces its modal default.
      this(owner);
      setModal(modal);

      String title = "";

      switch(msgIndex) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;
      }

      // As in the other overloads, extraStr is appended with no separator, and null appends
      // "null".
      title = new StringBuffer().append(title).append(Messages.msg[errno]).toString();
      title = new StringBuffer().append(title).append(extraStr).toString();
      ivjMsgText.setText(title);
   }


   /**
    * Constructor for MsgBox without a parent.
    *
    * @param modal boolean value indicating modality of the dialog
    * @param msgHeading int value for Header of the message
    * @param msg int value for message number
    */
   public MsgBox(boolean modal, int msgHeading, int msg) {
      // There is no owner, so the dialog has no parent window; index and heading rules match the
      // other overloads.
      this();
      this.setModal(modal);
      String heading = "";
      switch (msgHeading) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;
      }

      heading = new StringBuffer().append(heading).append(Messages.msg[msg]).toString();
      ivjMsgText.setText(heading);
   }

   /**
    * Constructor for MsgBox without a parent.
    *
    * @param modal boolean value indicating modality of the dialog
    * @param msgHeading int value for Header of the message
    * @param msg int value for message number
    * @param str text shown on a new line after the message
    */
   public MsgBox(boolean modal, int msgHeading, int msg, String str) {
      // Same rules as the overload above, plus a second line taken from str.
      this();
      this.setModal(modal);
      String heading = "";
      switch (msgHeading) {
         case 0:
            this.setTitle(resMessageBundle.getString("Dialog_Name25"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            } catch (Throwable exception1) {
               handleException(exception1);
            }
            break;
         case 1:
            this.setTitle(resMessageBundle.getString("Dialog_Name26"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
            } catch (Throwable exception2) {
               handleException(exception2);
            }
            break;
         case 2:
            this.setTitle(resMessageBundle.getString("Dialog_Name27"));
            try {
               ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
            } catch (Throwable exception3) {
               handleException(exception3);
            }
            break;

      }

      heading = new StringBuffer().append(heading).append(Messages.msg[msg]).toString();
      // Here the extra text goes on its own line: message "A" and str "B" give "A\nB". A null str
      // shows as "null".
      heading = new StringBuffer().append(heading).append("\n").append(str ).toString();
      ivjMsgText.setText(heading);
   }

   // connEtoC1:  (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> MsgBox.okButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   private void connEtoC1(ActionEvent arg1) {
      try {
         // Any failure while closing is printed instead of reaching the event thread.
         this.okButton_ActionPerformed(arg1);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }

   // connEtoC2:  (MsgText.key.keyPressed(java.awt.event.KeyEvent) --> MsgBox.msgText_KeyPressed(Ljava.awt.event.KeyEvent;)V)
   private void connEtoC2(KeyEvent arg1) {
      try {
         this.msgText_KeyPressed(arg1);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }

   // connEtoC3:  (OkButton.key.keyPressed(java.awt.event.KeyEvent) --> MsgBox.okButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
   private void connEtoC3(KeyEvent arg1) {
      try {
         this.okButton_KeyPressed(arg1);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }

   private static void getBuilderData() {
   }

   /**
    * Return the JDialogContentPane property value.
    *
    * @return javax.swing.JPanel
    */
   private JPanel getJDialogContentPane() {
      // The panel is built once; later calls return the same panel.
      if (ivjJDialogContentPane == null) {
         try {
            ivjJDialogContentPane = new JPanel();
            ivjJDialogContentPane.setName("JDialogContentPane");
            ivjJDialogContentPane.setLayout(new GridBagLayout());
            ivjJDialogContentPane.setDoubleBuffered(true);
            ivjJDialogContentPane.setMaximumSize(new Dimension(540, 225));
            ivjJDialogContentPane.setPreferredSize(new Dimension(540, 150));
            ivjJDialogContentPane.setMinimumSize(new Dimension(540, 150));
            GridBagConstraints constraintsMsgImage = new GridBagConstraints();
            constraintsMsgImage.gridx = 0;
            constraintsMsgImage.gridy = 0;
            // For both gridwidth and gridheight, 0 is GridBagConstraints.REMAINDER.
            constraintsMsgImage.gridwidth = 0;
            constraintsMsgImage.gridheight = 0;
            constraintsMsgImage.anchor = GridBagConstraints.WEST;
            constraintsMsgImage.weightx = 1.0;
            constraintsMsgImage.weighty = 1.0;
            constraintsMsgImage.insets = new Insets(5, 8, 5, 0);
            // The field was already assigned above, so this nested call returns the panel being
            // built. If the assignment moved below this call, the getter would see null and
            // recurse without end.
            getJDialogContentPane().add(getMsgImage(), constraintsMsgImage);

            GridBagConstraints constraintsMsgText = new GridBagConstraints();
            constraintsMsgText.gridx = 1;
            constraintsMsgText.gridy = 0;
            constraintsMsgText.gridwidth = 0;
            constraintsMsgText.gridheight = 0;
            constraintsMsgText.anchor = GridBagConstraints.NORTHEAST;
            constraintsMsgText.weightx = 1.0;
            constraintsMsgText.weighty = 2.5;
            // The layout gives the text area at least its minimum height plus ipady: 100 + 60 =
            // 160 pixels.
            constraintsMsgText.ipady = 60;
            constraintsMsgText.insets = new Insets(8, 6, 5, 8);
            getJDialogContentPane().add(getMsgText(), constraintsMsgText);

            GridBagConstraints constraintsOkButton = new GridBagConstraints();
            constraintsOkButton.gridx = 1;
            constraintsOkButton.gridy = 1;
            constraintsOkButton.anchor = GridBagConstraints.SOUTH;
            constraintsOkButton.weightx = 1.0;
            constraintsOkButton.weighty = 0.5;
            constraintsOkButton.insets = new Insets(5, 8, 5, 5);
            getJDialogContentPane().add(getOkButton(), constraintsOkButton);
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjJDialogContentPane;
   }

   /**
    * Return the MsgImage property value.
    *
    * @return javax.swing.JLabel
    */
   private JLabel getMsgImage() {
      if (ivjMsgImage == null) {
         try {
            ivjMsgImage = new JLabel();
            ivjMsgImage.setName("MsgImage");
            // The information image is the default icon; the message constructors replace it
            // according to the heading.
            ivjMsgImage.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
            ivjMsgImage.setText("");
            // 2 is SwingConstants.LEFT, both for the icon alignment and for the text position.
            ivjMsgImage.setHorizontalAlignment(2);
            ivjMsgImage.setHorizontalTextPosition(2);
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjMsgImage;
   }

   /**
    * Return the MsgText property value.
    *
    * @return javax.swing.JTextArea
    */
   private JTextArea getMsgText() {
      if (ivjMsgText == null) {
         try {
            ivjMsgText = new JTextArea();
            ivjMsgText.setName("MsgText");
            // Word wrapping keeps long messages inside the 435-pixel width instead of one long
            // line.
            ivjMsgText.setLineWrap(true);
            ivjMsgText.setWrapStyleWord(true);
            ivjMsgText.setMaximumSize(new Dimension(435, 0));
            ivjMsgText.setPreferredSize(new Dimension(435, 100));
            ivjMsgText.setEditable(false);
            ivjMsgText.setMinimumSize(new Dimension(435, 100));
            ivjMsgText.setMargin(new Insets(10, 10, 10, 10));
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjMsgText;
   }

   /**
    * Return the OkButton property value.
    *
    * @return javax.swing.JButton
    */
   private JButton getOkButton() {
      if (ivjOkButton == null) {
         try {
            ivjOkButton = new JButton();
            ivjOkButton.setName("OkButton");
            // Alt+O presses the button.
            ivjOkButton.setMnemonic('O');
            ivjOkButton.setText(resMessageBundle.getString("Ok_Button"));
            ivjOkButton.setSelected(true);
            // Style 0 is Font.PLAIN.
            ivjOkButton.setFont(new Font("dialog", 0, 12));
            ivjOkButton.setAlignmentX((float) 0.5);
            ivjOkButton.setMargin(new Insets(2, 14, 2, 14));
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjOkButton;
   }

   /**
    * Called whenever the part throws an exception when uncaught.
    *
    * @param exception java.lang.Throwable
    */
   private void handleException(java.lang.Throwable exception) {

      // Every failure caught in this class ends here: it is printed to standard output and never
      // rethrown.
      System.out.println("--------- UNCAUGHT EXCEPTION ---------");
      exception.printStackTrace(System.out);
   }

   /**
    * Registers the event handler on the OK button and message text.
    */
   private void initConnections() throws java.lang.Exception {
      this.getOkButton().addActionListener(ivjEventHandler);
      this.getMsgText().addKeyListener(ivjEventHandler);
      this.getOkButton().addKeyListener(ivjEventHandler);
   }

   /**
    * initialize the class
    */
   private void initialize() {
      try {
         setName("MsgBox");
         // Closing the window disposes the dialog, the same as pressing OK.
         setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
         setResizable(true);
         setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
         // Every constructor gets this default; the overloads that take a modal flag overwrite it
         // afterwards.
         setModal(true);
         // The content pane's preferred size is 540 x 150. No pack call follows, so this 545 x 238
         // size is what shows unless a caller packs.
         setSize(545, 238);
         setTitle(resMessageBundle.getString("Dialog_Name28"));
         setContentPane(getJDialogContentPane());
         initConnections();
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      }
      // This sits outside the try, so it still runs if a setup step above threw. getOkButton
      // creates the button if it does not exist yet.
      this.getRootPane().setDefaultButton(getOkButton());
   }

   /**
    * Closes the dialog when Enter is pressed in the message text.
    */
   public void msgText_KeyPressed(KeyEvent event) {

      // Enter closes the dialog even when focus is in the read-only text area.
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         okButton_ActionPerformed(event);
         // The event is consumed so that other key handlers do not act on the same Enter after the
         // dialog is disposed.
         event.consume();
      }
   }

   /**
    * Closes the dialog.
    */
   public void okButton_ActionPerformed(ActionEvent actionEvent) {
      dispose();
   }

   /**
    * Closes the dialog.
    */
   public void okButton_ActionPerformed(KeyEvent event) {
      dispose();
   }

   /**
    * Closes the dialog when Enter is pressed on the OK button.
    */
   public void okButton_KeyPressed(KeyEvent event) {

      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         okButton_ActionPerformed(event);
         // As with the text area, consuming stops further handling of this Enter.
         event.consume();
      }
   }

   /**
    * One instance is the action and key listener for both components and routes by source
    * identity. That works because the getters return the same cached components after the first
    * call.
    */
   class IvjEventHandler implements ActionListener, KeyListener {
      public void actionPerformed(ActionEvent e) {
         if (e.getSource() == MsgBox.this.getOkButton())
            connEtoC1(e);
      }

      /**
       * The two checks are independent, but a source can match only one component.
       */
      public void keyPressed(KeyEvent e) {
         if (e.getSource() == MsgBox.this.getMsgText())
            connEtoC2(e);
         if (e.getSource() == MsgBox.this.getOkButton())
            connEtoC3(e);
      }

      /**
       * Only key presses are handled; release and typed events are ignored.
       */
      public void keyReleased(KeyEvent e) {}

      public void keyTyped(KeyEvent e) {}

   }

}
