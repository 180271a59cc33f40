/*
 * Sends one plain-text message over SMTP on port 25 from a minimum-priority background thread.
 * sendMail starts the thread and polls mailSent every 500 ms for up to timeoutSeconds. run calls
 * makeConnection, which sets the flag only after the server answers QUIT.
 */
package com.zerog.ia.download.utility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class Mail extends Thread
{
  String smtpServer;
  String myName;
  String fromAddress;
  String toAddress;
  String message;
  Socket socketSmtpServer = null;
  DataOutputStream dos = null;
  DataInputStream dis = null;
  volatile boolean mailSent;
  long timeoutSeconds = 8L;

  public Mail(String smtpServer, String myName, String fromAddress, String toAddress, String message)
  {
    this.smtpServer = smtpServer;
    this.myName = myName;
    this.fromAddress = fromAddress;
    this.toAddress = toAddress;
    this.message = message;
    setPriority(1);
  }

  /**
   * Works once per instance, since a Thread can be started only once. After a timeout it returns
   * false even though the thread may still be talking to the server.
   */
  public boolean sendMail()
  {
    mailSent = false;
    start();
    long startTime = System.currentTimeMillis();
    while ((!mailSent) && (System.currentTimeMillis() - startTime < timeoutSeconds * 1000L))
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (Exception e)
      {
      }
    }
    return mailSent;
  }

  public void run()
  {
    try
    {
      makeConnection();
    }
    catch (Exception e)
    {
      mailSent = false;
    }
  }

  /**
   * One reply line is read after the greeting and after each command, but no reply code is
   * checked. The finally block closes the socket on every exit path.
   */
  void makeConnection()
    throws Exception
  {
    try
    {
    try
    {
      socketSmtpServer = new Socket(smtpServer, 25);
      dos = new DataOutputStream(socketSmtpServer.getOutputStream());

      dis = new DataInputStream(socketSmtpServer.getInputStream());
    }
    catch (UnknownHostException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
    dis.readLine();
    dos.writeBytes("HELO " + this.myName + "\r\n");
    dis.readLine();
    dos.writeBytes("RSET\r\n");
    dis.readLine();
    dos.writeBytes("MAIL FROM:<" + this.fromAddress + ">\r\n");
    dis.readLine();
    dos.writeBytes("RCPT TO:<" + this.toAddress + ">\r\n");
    dis.readLine();
    dos.writeBytes("DATA\r\n");
    dis.readLine();
    dos.writeBytes("To: " + this.toAddress + "\r\n");
    dos.writeBytes("From: " + this.fromAddress + "\r\n");
    dos.writeBytes("Subject: InstallAnywhere Web Install Problem\r\n");
    String boundary = "SimpleBoundary";
    dos.writeBytes("Mime-Version: 1.0\r\n");
    dos.writeBytes("Content-Type: text/plain; charset=\"us-ascii\"\r\n\r\n");

    dos.writeBytes(dotStuff(this.message));

    dos.writeBytes("\r\n.\r\n");
    dis.readLine();
    dos.writeBytes("QUIT\r\n");
    dis.readLine();
    dos.close();
    dis.close();
    socketSmtpServer.close();
    mailSent = true;
    }
    finally
    {
      if (socketSmtpServer != null)
      {
        socketSmtpServer.close();
      }
    }
  }

  /**
   * Doubles any dot that opens the text or follows a newline, so a body line of "." cannot end
   * DATA early; "a\n.b" becomes "a\n..b".
   */
  private static String dotStuff(String text)
  {
    String stuffed = text.replace("\n.", "\n..");
    return stuffed.startsWith(".") ? "." + stuffed : stuffed;
  }
}
