/*
 * Runs a command line and reads its standard output line by line without blocking indefinitely.
 * getLine pulls characters through getChar, which polls available() every 50 ms. Waiting is
 * charged to totalSleepTime, which is never reset, so maxWait caps total waiting over the object's
 * life, not per line.
 */
package com.zerog.ia.download.utility;

import java.io.IOException;
import java.io.InputStream;

public class ZGProcess
{
  Process p = null;
  InputStream is = null;
  int maxWait = 3000;
  int totalSleepTime = 0;

  public ZGProcess(String cmdline)
    throws IOException
  {
    this(cmdline, 3000);
  }

  public ZGProcess(String cmdline, int maximumWaitTime)
    throws IOException
  {
    try
    {
      p = Runtime.getRuntime().exec(cmdline);
    }
    catch (IOException ioe)
    {
      throw ioe;
    }
    is = p.getInputStream();
    maxWait = maximumWaitTime;
  }

  public InputStream getInputStream()
  {
    return is;
  }

  private int getChar()
  {
    int sleepTime = 50;
    char c = '\000';
    while ((!dataWaiting()) && (totalSleepTime < maxWait))
    {
      try
      {
        Thread.sleep(sleepTime);
        totalSleepTime += sleepTime;
      }
      catch (Exception e)
      {
      }
    }
    // Once the budget is spent with nothing buffered, it returns -1, which ends getLine's loop.
    if (!dataWaiting())
      return -1;
    try
    {
      c = (char)is.read();
    }
    catch (Exception e)
    {
    }
    return c;
  }

  /**
   * Returns null once the process has exited and no output is buffered. Otherwise it collects
   * characters until a line feed (10), which is dropped, or until getChar returns -1 or 0. A
   * carriage return before the line feed stays in the text.
   */
  public String getLine()
  {
    StringBuffer buf = new StringBuffer();
    if ((isDone()) && (!dataWaiting()))
      return null;
    int c = getChar();
    while ((c > 0) && (c != 10))
    {
      buf.append((char)c);
      c = getChar();
    }
    return buf.toString();
  }

  private boolean dataWaiting()
  {
    try
    {
      if (is.available() > 0)
        return true;
    }
    catch (IOException ioe)
    {
    }
    return false;
  }

  private boolean isDone()
  {
    try
    {
      p.exitValue();
      return true;
    }
    catch (IllegalThreadStateException itse)
    {
    }
    return false;
  }

  private int exitValue()
    throws IllegalThreadStateException
  {
    return p.exitValue();
  }

  /**
   * {"ls","-l"} builds "ls -l " and then drops the final space.
   */
  private static String concatenateCmdLine(String[] args)
  {
    int N = args.length;
    StringBuffer sb = new StringBuffer();
    Object unused = null;
    for (int i = 0; i < N; i++)
    {
      sb.append(args[i] + " ");
    }
    String cmdString = sb.toString();
    return cmdString.substring(0, cmdString.length() - 1);
  }
}
