/*
 * Shows the speed and status of up to four enclosure cooling fans in a fixed-layout Swing panel.
 * The constructor runs initialize once, which places about twenty labels at absolute pixel
 * positions; each label is built on the first call to its getter and then cached in its field.
 * setPanelProperties takes an enclosure collection, uses the last character of each fan's device
 * ID to pick one of four rows, and writes text from getSpeedText and getStatusText into that row's
 * value labels. Value labels read "--" until a matching fan is reported, and rows with no matching
 * fan keep whatever text they had before.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFan;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CoolingFanPanel extends JPanel
{
    /**
     * Icon labels for the four fan rows, captioned "#1" to "#4"; the rows sit 83 pixels apart (y =
     * 85, 168, 251, 334).
     */
    private javax.swing.JLabel ivjfan1 = null;
    private javax.swing.JLabel ivjfan2 = null;
    private javax.swing.JLabel ivjfan3 = null;
    private javax.swing.JLabel ivjfan4 = null;
    /**
     * JLabel1 is the heading; JLabel2, 22, 23 and 24 hold the "Label84" caption beside each speed
     * value; JLabel21, 211, 212 and 213 hold the "Label53" caption beside each status value.
     */
    private javax.swing.JLabel ivjJLabel1 = null;
    private javax.swing.JLabel ivjJLabel2 = null;
    private javax.swing.JLabel ivjJLabel21 = null;
    private javax.swing.JLabel ivjJLabel211 = null;
    private javax.swing.JLabel ivjJLabel212 = null;
    private javax.swing.JLabel ivjJLabel213 = null;
    private javax.swing.JLabel ivjJLabel22 = null;
    private javax.swing.JLabel ivjJLabel23 = null;
    private javax.swing.JLabel ivjJLabel24 = null;
    /**
     * Speed value labels, one per row, written by setPanelProperties.
     */
    private javax.swing.JLabel ivjspeedOfFan1 = null;
    private javax.swing.JLabel ivjspeedOfFan2 = null;
    private javax.swing.JLabel ivjspeedOfFan3 = null;
    private javax.swing.JLabel ivjspeedOfFan4 = null;
    /**
     * Status value labels, one per row, written by setPanelProperties.
     */
    private javax.swing.JLabel ivjstatusOfFan1 = null;
    private javax.swing.JLabel ivjstatusOfFan2 = null;
    private javax.swing.JLabel ivjstatusOfFan3 = null;
    private javax.swing.JLabel ivjstatusOfFan4 = null;
/**
 * Loaded once when the class initializes, using the default locale. If the bundle cannot be found,
 * getBundle throws MissingResourceException and the class fails to load. Every caption and every
 * text produced by getSpeedText and getStatusText comes from this bundle.
 */
static private ResourceBundle      resMessageBundle = ResourceBundle.getBundle( "MessageBundle", Locale.getDefault( ) );

/**
 * Builds the whole component tree up front, so the getters used later by setPanelProperties return
 * labels that are already on screen.
 */
public CoolingFanPanel( ) {
  super( );
  initialize( );
}
/**
 * Lazy getter: initialize calls each getter twice per add, and the null check makes both calls
 * return the same instance. If configuration throws, handleException swallows it and the partly
 * configured label stays cached. Font style 0 is Font.PLAIN.
 */
private javax.swing.JLabel getfan1( ) {
  if ( ivjfan1 == null ) {
    try {
      ivjfan1 = new JLabel( );
      ivjfan1.setName( "fan1" );
      ivjfan1.setIconTextGap( 20 );
      ivjfan1.setText( "#1" );
      ivjfan1.setForeground( java.awt.Color.black );
      ivjfan1.setIcon( new javax.swing.ImageIcon( getClass( ).getResource( "/images/fan16.gif" ) ) );
      ivjfan1.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjfan1.setBounds( 22, 85, 100, 30 );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjfan1;
}
/**
 * Same pattern as getfan1, placed one row lower (y = 168 = 85 + 83).
 */
private javax.swing.JLabel getfan2( ) {
  if ( ivjfan2 == null ) {
    try {
      ivjfan2 = new JLabel( );
      ivjfan2.setName( "fan2" );
      ivjfan2.setIconTextGap( 20 );
      ivjfan2.setText( "#2" );
      ivjfan2.setForeground( java.awt.Color.black );
      ivjfan2.setIcon( new javax.swing.ImageIcon( getClass( ).getResource( "/images/fan16.gif" ) ) );
      ivjfan2.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjfan2.setBounds( 22, 168, 100, 30 );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjfan2;
}
/**
 * Third fan row icon at y = 251.
 */
private javax.swing.JLabel getfan3( ) {
  if ( ivjfan3 == null ) {
    try {
      ivjfan3 = new JLabel( );
      ivjfan3.setName( "fan3" );
      ivjfan3.setIconTextGap( 20 );
      ivjfan3.setText( "#3" );
      ivjfan3.setForeground( java.awt.Color.black );
      ivjfan3.setIcon( new javax.swing.ImageIcon( getClass( ).getResource( "/images/fan16.gif" ) ) );
      ivjfan3.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjfan3.setBounds( 22, 251, 100, 30 );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjfan3;
}
/**
 * Fourth fan row icon at y = 334, the last of the four rows.
 */
private javax.swing.JLabel getfan4( ) {
  if ( ivjfan4 == null ) {
    try {
      ivjfan4 = new JLabel( );
      ivjfan4.setName( "fan4" );
      ivjfan4.setIconTextGap( 20 );
      ivjfan4.setText( "#4" );
      ivjfan4.setForeground( java.awt.Color.black );
      ivjfan4.setIcon( new javax.swing.ImageIcon( getClass( ).getResource( "/images/fan16.gif" ) ) );
      ivjfan4.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjfan4.setBounds( 22, 334, 100, 30 );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjfan4;
}
/**
 * Heading label with an animated icon. The text is placed to the right of the icon, and the label
 * spans nearly the full 540-pixel panel width. Font style 1 is Font.BOLD, and the colour is RGB
 * (64, 0, 128).
 */
private javax.swing.JLabel getJLabel1( ) {
  if ( ivjJLabel1 == null ) {
    try {
      ivjJLabel1 = new JLabel( );
      ivjJLabel1.setName( "JLabel1" );
      ivjJLabel1.setIconTextGap( 20 );
      ivjJLabel1.setText( resMessageBundle.getString( "Dialog_Name12" ) );
      ivjJLabel1.setForeground( new java.awt.Color( 64, 0, 128 ) );
      ivjJLabel1.setHorizontalTextPosition( javax.swing.SwingConstants.RIGHT );
      ivjJLabel1.setIcon( new javax.swing.ImageIcon( getClass( ).getResource( "/images/fanANI.gif" ) ) );
      ivjJLabel1.setFont( new java.awt.Font( "Arial", 1, 14 ) );
      ivjJLabel1.setBounds( 22, 25, 506, 44 );
      ivjJLabel1.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel1;
}
/**
 * Speed caption for row 1. It is right-aligned in a 115-pixel box ending at x = 136, so it sits
 * against the value column at x = 164. Its y of 118 is the fan icon's y (85) plus 33.
 */
private javax.swing.JLabel getJLabel2( ) {
  if ( ivjJLabel2 == null ) {
    try {
      ivjJLabel2 = new JLabel( );
      ivjJLabel2.setName( "JLabel2" );
      ivjJLabel2.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel2.setText( resMessageBundle.getString( "Label84" ) );
      ivjJLabel2.setBounds( 21, 118, 115, 14 );
      ivjJLabel2.setForeground( java.awt.Color.black );
      ivjJLabel2.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel2;
}
/**
 * Status caption for row 1 at y = 143, which is 25 pixels below the speed caption; each row
 * repeats the same 33/25 offsets.
 */
private javax.swing.JLabel getJLabel21( ) {
  if ( ivjJLabel21 == null ) {
    try {
      ivjJLabel21 = new JLabel( );
      ivjJLabel21.setName( "JLabel21" );
      ivjJLabel21.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel21.setText( resMessageBundle.getString( "Label53" ) );
      ivjJLabel21.setBounds( 21, 143, 115, 14 );
      ivjJLabel21.setForeground( java.awt.Color.black );
      ivjJLabel21.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel21;
}
/**
 * Status caption for row 2 (y = 226 = 143 + 83).
 */
private javax.swing.JLabel getJLabel211( ) {
  if ( ivjJLabel211 == null ) {
    try {
      ivjJLabel211 = new JLabel( );
      ivjJLabel211.setName( "JLabel211" );
      ivjJLabel211.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel211.setText( resMessageBundle.getString( "Label53" ) );
      ivjJLabel211.setBounds( 21, 226, 115, 14 );
      ivjJLabel211.setForeground( java.awt.Color.black );
      ivjJLabel211.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel211;
}
/**
 * Status caption for row 3 (y = 309).
 */
private javax.swing.JLabel getJLabel212( ) {
  if ( ivjJLabel212 == null ) {
    try {
      ivjJLabel212 = new JLabel( );
      ivjJLabel212.setName( "JLabel212" );
      ivjJLabel212.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel212.setText( resMessageBundle.getString( "Label53" ) );
      ivjJLabel212.setBounds( 21, 309, 115, 14 );
      ivjJLabel212.setForeground( java.awt.Color.black );
      ivjJLabel212.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel212;
}
/**
 * Status caption for row 4 (y = 392).
 */
private javax.swing.JLabel getJLabel213( ) {
  if ( ivjJLabel213 == null ) {
    try {
      ivjJLabel213 = new JLabel( );
      ivjJLabel213.setName( "JLabel213" );
      ivjJLabel213.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel213.setText( resMessageBundle.getString( "Label53" ) );
      ivjJLabel213.setBounds( 21, 392, 115, 14 );
      ivjJLabel213.setForeground( java.awt.Color.black );
      ivjJLabel213.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel213;
}
/**
 * Speed caption for row 2 (y = 201 = 118 + 83).
 */
private javax.swing.JLabel getJLabel22( ) {
  if ( ivjJLabel22 == null ) {
    try {
      ivjJLabel22 = new JLabel( );
      ivjJLabel22.setName( "JLabel22" );
      ivjJLabel22.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel22.setText( resMessageBundle.getString( "Label84" ) );
      ivjJLabel22.setBounds( 21, 201, 115, 14 );
      ivjJLabel22.setForeground( java.awt.Color.black );
      ivjJLabel22.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel22;
}
/**
 * Speed caption for row 3 (y = 284).
 */
private javax.swing.JLabel getJLabel23( ) {
  if ( ivjJLabel23 == null ) {
    try {
      ivjJLabel23 = new JLabel( );
      ivjJLabel23.setName( "JLabel23" );
      ivjJLabel23.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel23.setText( resMessageBundle.getString( "Label84" ) );
      ivjJLabel23.setBounds( 21, 284, 115, 14 );
      ivjJLabel23.setForeground( java.awt.Color.black );
      ivjJLabel23.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel23;
}
/**
 * Speed caption for row 4 (y = 367).
 */
private javax.swing.JLabel getJLabel24( ) {
  if ( ivjJLabel24 == null ) {
    try {
      ivjJLabel24 = new JLabel( );
      ivjJLabel24.setName( "JLabel24" );
      ivjJLabel24.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjJLabel24.setText( resMessageBundle.getString( "Label84" ) );
      ivjJLabel24.setBounds( 21, 367, 115, 14 );
      ivjJLabel24.setForeground( java.awt.Color.black );
      ivjJLabel24.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjJLabel24;
}
/**
 * Speed value for the fan whose ID ends in 0. It starts at x = 164 and is 374 wide, so its right
 * edge (538) stays inside the 540-pixel panel. The "--" text stays until setPanelProperties writes
 * a value.
 */
private javax.swing.JLabel getspeedOfFan1( ) {
  if ( ivjspeedOfFan1 == null ) {
    try {
      ivjspeedOfFan1 = new JLabel( );
      ivjspeedOfFan1.setName( "speedOfFan1" );
      ivjspeedOfFan1.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjspeedOfFan1.setText( "--" );
      ivjspeedOfFan1.setBounds( 164, 118, 374, 14 );
      ivjspeedOfFan1.setForeground( java.awt.Color.black );
      ivjspeedOfFan1.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjspeedOfFan1;
}
/**
 * Speed value for the fan whose ID ends in 1.
 */
private javax.swing.JLabel getspeedOfFan2( ) {
  if ( ivjspeedOfFan2 == null ) {
    try {
      ivjspeedOfFan2 = new JLabel( );
      ivjspeedOfFan2.setName( "speedOfFan2" );
      ivjspeedOfFan2.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjspeedOfFan2.setText( "--" );
      ivjspeedOfFan2.setBounds( 164, 201, 374, 14 );
      ivjspeedOfFan2.setForeground( java.awt.Color.black );
      ivjspeedOfFan2.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjspeedOfFan2;
}
/**
 * Speed value for the fan whose ID ends in 2.
 */
private javax.swing.JLabel getspeedOfFan3( ) {
  if ( ivjspeedOfFan3 == null ) {
    try {
      ivjspeedOfFan3 = new JLabel( );
      ivjspeedOfFan3.setName( "speedOfFan3" );
      ivjspeedOfFan3.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjspeedOfFan3.setText( "--" );
      ivjspeedOfFan3.setBounds( 164, 284, 374, 14 );
      ivjspeedOfFan3.setForeground( java.awt.Color.black );
      ivjspeedOfFan3.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjspeedOfFan3;
}
/**
 * Speed value for the fan whose ID ends in 3.
 */
private javax.swing.JLabel getspeedOfFan4( ) {
  if ( ivjspeedOfFan4 == null ) {
    try {
      ivjspeedOfFan4 = new JLabel( );
      ivjspeedOfFan4.setName( "speedOfFan4" );
      ivjspeedOfFan4.setText( "--" );
      ivjspeedOfFan4.setVisible( true );
      ivjspeedOfFan4.setForeground( java.awt.Color.black );
      ivjspeedOfFan4.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjspeedOfFan4.setBounds( 164, 367, 374, 14 );
      ivjspeedOfFan4.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjspeedOfFan4;
}
/**
 * Maps a fan speed code to its display text.
 */
private String getSpeedText( int speed ) {
  // The ranges and brackets are built here, not in the bundle; only the status words and the rpm
  // unit are localized.
  String speedtext = "";
  String rpm = resMessageBundle.getString( "rpm" );
  String startbracket = "(";
  String endbracket = ")";
  String space = " ";
  // Worked example: code 2 gives the "Fan_Status3" text, then " (5000-5500 ", the "rpm" text and
  // ")". Code 0 gives only the "Fan_Status1" text, with no range.
  switch ( speed ) {
    case 0: 
      speedtext = resMessageBundle.getString( "Fan_Status1" );
      break;
    case 1:
      speedtext = resMessageBundle.getString( "Fan_Status2" ) + space + startbracket + "4500-5000" + space + rpm + endbracket;
      break;
    case 2:
      speedtext = resMessageBundle.getString( "Fan_Status3" ) + space + startbracket + "5000-5500" + space + rpm + endbracket;
      break;
    case 3:
      speedtext = resMessageBundle.getString( "Fan_Status4" ) + space + startbracket + "5500+" + space + rpm + endbracket;
      break;
    // Any code outside 0 to 3, including negative codes, shows the "Status1" text. The debug line
    // is printed only when the browser's debug flag is on, which requires
    // CIMLSIBrowser.gCIMLSIBrowser to be set.
    default:
      speedtext = resMessageBundle.getString( "Status1" );
      if( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) {
        System.out.println( "Error in fan speed code" );
      }
      break;
  }
    return speedtext;
}
/**
 * Status value for the fan whose ID ends in 0. It is 369 wide, slightly narrower than the speed
 * value column.
 */
private javax.swing.JLabel getstatusOfFan1( ) {
  if ( ivjstatusOfFan1 == null ) {
    try {
      ivjstatusOfFan1 = new JLabel( );
      ivjstatusOfFan1.setName( "statusOfFan1" );
      ivjstatusOfFan1.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjstatusOfFan1.setText( "--" );
      ivjstatusOfFan1.setBounds( 164, 143, 369, 14 );
      ivjstatusOfFan1.setForeground( java.awt.Color.black );
      ivjstatusOfFan1.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjstatusOfFan1;
}
/**
 * Status value for the fan whose ID ends in 1.
 */
private javax.swing.JLabel getstatusOfFan2( ) {
  if ( ivjstatusOfFan2 == null ) {
    try {
      ivjstatusOfFan2 = new JLabel( );
      ivjstatusOfFan2.setName( "statusOfFan2" );
      ivjstatusOfFan2.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjstatusOfFan2.setText( "--" );
      ivjstatusOfFan2.setBounds( 164, 226, 369, 14 );
      ivjstatusOfFan2.setForeground( java.awt.Color.black );
      ivjstatusOfFan2.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjstatusOfFan2;
}
/**
 * Status value for the fan whose ID ends in 2.
 */
private javax.swing.JLabel getstatusOfFan3( ) {
  if ( ivjstatusOfFan3 == null ) {
    try {
      ivjstatusOfFan3 = new JLabel( );
      ivjstatusOfFan3.setName( "statusOfFan3" );
      ivjstatusOfFan3.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjstatusOfFan3.setText( "--" );
      ivjstatusOfFan3.setBounds( 164, 309, 369, 14 );
      ivjstatusOfFan3.setForeground( java.awt.Color.black );
      ivjstatusOfFan3.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjstatusOfFan3;
}
/**
 * Status value for the fan whose ID ends in 3.
 */
private javax.swing.JLabel getstatusOfFan4( ) {
  if ( ivjstatusOfFan4 == null ) {
    try {
      ivjstatusOfFan4 = new JLabel( );
      ivjstatusOfFan4.setName( "statusOfFan4" );
      ivjstatusOfFan4.setFont( new java.awt.Font( "dialog", 0, 12 ) );
      ivjstatusOfFan4.setText( "--" );
      ivjstatusOfFan4.setBounds( 164, 392, 369, 14 );
      ivjstatusOfFan4.setForeground( java.awt.Color.black );
      ivjstatusOfFan4.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
    } catch ( java.lang.Throwable ivjExc ) {
      handleException( ivjExc );
    }
  }
  return ivjstatusOfFan4;
}
/**
 * Every Throwable caught by the getters and by initialize ends here and is discarded, so a failure
 * shows up only as a missing or partly configured label.
 */
private void handleException( java.lang.Throwable exception ) {
}
/**
 * The null layout makes every setBounds coordinate absolute within the 540 x 470 panel. With no
 * layout manager, the name passed to add has no effect on placement. If one getter throws, the
 * catch ends the method and the labels after it are never added.
 */
private void initialize( ) {
  try {
    setName( "CoolingFanPanel" );
    setLayout( null );
    setSize( 540, 470 );
    add( getJLabel1( ), getJLabel1( ).getName( ) );
    add( getfan1( ), getfan1( ).getName( ) );
    add( getspeedOfFan1( ), getspeedOfFan1( ).getName( ) );
    add( getstatusOfFan1( ), getstatusOfFan1( ).getName( ) );
    add( getJLabel21( ), getJLabel21( ).getName( ) );
    add( getJLabel2( ), getJLabel2( ).getName( ) );
    add( getfan2( ), getfan2( ).getName( ) );
    add( getJLabel22( ), getJLabel22( ).getName( ) );
    add( getspeedOfFan2( ), getspeedOfFan2( ).getName( ) );
    add( getJLabel211( ), getJLabel211( ).getName( ) );
    add( getstatusOfFan2( ), getstatusOfFan2( ).getName( ) );
    add( getfan3( ), getfan3( ).getName( ) );
    add( getJLabel23( ), getJLabel23( ).getName( ) );
    add( getspeedOfFan3( ), getspeedOfFan3( ).getName( ) );
    add( getJLabel212( ), getJLabel212( ).getName( ) );
    add( getstatusOfFan3( ), getstatusOfFan3( ).getName( ) );
    add( getfan4( ), getfan4( ).getName( ) );
    add( getJLabel24( ), getJLabel24( ).getName( ) );
    add( getspeedOfFan4( ), getspeedOfFan4( ).getName( ) );
    add( getJLabel213( ), getJLabel213( ).getName( ) );
    add( getstatusOfFan4( ), getstatusOfFan4( ).getName( ) );
  } catch ( java.lang.Throwable ivjExc ) {
    handleException( ivjExc );
  }
}

/**
 * Only an LSIEnclosureCollection updates the panel; any other device, including null, leaves every
 * label unchanged. Each call overwrites only the rows of fans it reports.
 */
public void setPanelProperties( LSIDevice deviceColln ) {
	LSIEnclosureCollection lsiEnclColln 		= null;
	String						devIdStr = "";
	int							devId	= 0;	
	LSIFan						thisDev;

	if ( deviceColln instanceof LSIEnclosureCollection ) {
// This is a coll type for which the panel has to be activated
		lsiEnclColln = ( LSIEnclosureCollection ) deviceColln;
		// Each element of the fan collection is cast to LSIFan, so a different element type throws
		// ClassCastException out of this method.
		Iterator fanIter = lsiEnclColln.getEnclosureFans().iterator();
		while ( fanIter.hasNext() ) {
			thisDev = ( LSIFan ) fanIter.next();
			devIdStr = thisDev.getDeviceID();
			// The last character of the device ID is the fan index
			devIdStr = devIdStr.substring(devIdStr.length()-1, devIdStr.length());
			devId = new Integer(devIdStr).intValue();
			// Index 0 to 3 selects a row. When two fans share a final digit, the one iterated
			// later overwrites the first one's text.
			switch (devId) {
			case 0:
				getspeedOfFan1().setText(getSpeedText(thisDev.getSpeed()));
				getstatusOfFan1().setText(getStatusText(thisDev.getStatus()));
				break;
			case 1:
				getspeedOfFan2().setText(getSpeedText(thisDev.getSpeed()));
				getstatusOfFan2().setText(getStatusText(thisDev.getStatus()));
				break;
			case 2:
				getspeedOfFan3().setText(getSpeedText(thisDev.getSpeed()));
				getstatusOfFan3().setText(getStatusText(thisDev.getStatus()));
				break;
			case 3:
				getspeedOfFan4().setText(getSpeedText(thisDev.getSpeed()));
				getstatusOfFan4().setText(getStatusText(thisDev.getStatus()));
				break;
			// Final digits 4 to 9 match no row; that fan is skipped and no label changes.
			default :
				// Not found
				if( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) {
					System.out.println( "Error in fan deviceID" );
				}
				break;
			} // End of switch (devId)
		} // End of while ( fanIter.hasNext() )
	} // End of if ( deviceColln instanceof LSIEnclosureCollection ) {
} // End of public void setPanelProperties( LSIDevice deviceColln )

/**
 * Maps a fan status string to its localized text; unknown values are returned unchanged.
 */
private String getStatusText(String statusstring) {
    // The match is case-insensitive, so "OK", "ok" and "Ok" all give the "Fan_Status5" text. A
    // null status throws NullPointerException at the first comparison.
    String finalstring = statusstring;
    
	if (statusstring.equalsIgnoreCase("Ok")){
		finalstring = resMessageBundle.getString("Fan_Status5");
	} else if (statusstring.equalsIgnoreCase("Critical")){
		finalstring = resMessageBundle.getString("Fan_Status6");
	}
	return finalstring;
}
}
