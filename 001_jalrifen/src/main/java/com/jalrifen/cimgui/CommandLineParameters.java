/*
 * Holds the host name and refresh interval given on the command line as static values, and its
 * setters log them when the shared browser has debug output on.
 */
package com.jalrifen.cimgui;

public class CommandLineParameters {

  private CommandLineParameters(){
  }
  
  static String hostname = "";
  static int refreshTime = 240000; //in milliseconds, default 4 minutes.
  
  public static String getHostName(){
    return hostname;
  }
  
  public static int getRefreshTime(){
    return refreshTime;
  }
  
  public static void setHostName( String host ){
    hostname = host;
    // The null check lets this run before the shared browser instance exists.
    if( CIMLSIBrowser.gCIMLSIBrowser != null && CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ){
      System.out.println("Command-line parameters entered.");
      System.out.println("Hostname set to: " + hostname);
    }
  }
  
  public static void setRefreshTime( String refresh ){
    try{
      // The input is whole minutes, so "5" becomes 5 * 60000 = 300000 ms. Null or non-numeric text
      // such as "5.5" throws NumberFormatException, and the catch restores the 240000 ms default.
      Integer i = new Integer(refresh);
      refreshTime = i.intValue() * (60*1000);//convert to milliseconds
      if( CIMLSIBrowser.gCIMLSIBrowser != null && CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() )
        System.out.println("Refresh time set to: " + refreshTime + " milliseconds");
    }
    catch (NumberFormatException nfe) {
      if( CIMLSIBrowser.gCIMLSIBrowser != null && CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) {
        System.out.println( "NumberFormatException: " + refresh);
        System.out.println("Refresh time is set to default value of 4 mins.");
      }
      refreshTime = 240000;
    }
  }
}
