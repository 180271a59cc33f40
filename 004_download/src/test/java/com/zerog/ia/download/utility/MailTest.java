/*
 * Sends one report through Mail to a single-connection SMTP listener on a background thread, then
 * checks what the listener recorded. The listener answers DATA with 354 and every other line with
 * 250, and after DATA it stores lines in message instead of commands until the lone dot that ends
 * the message. Both buffers are StringBuffers because the two threads touch them, and the test
 * joins the listener before reading them.
 */
package com.zerog.ia.download.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/** A trouble report sent to an SMTP listener on 127.0.0.1:25 (Mail's fixed port; needs root). */
class MailTest
{
  @Test
  void sendsTheReportAsAWellFormedMessage() throws Exception
  {
    StringBuffer commands = new StringBuffer();
    StringBuffer message = new StringBuffer();
    try (ServerSocket server = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1")))
    {
      Thread listener = new Thread(() -> {
        try (Socket s = server.accept())
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
          PrintWriter out = new PrintWriter(s.getOutputStream(), true);
          out.print("220 ready\r\n");
          out.flush();
          boolean data = false;
          for (String line; (line = in.readLine()) != null; )
          {
            // Inside the message every line except the lone dot is body; the dot falls through, is
            // logged as a command and ends the message.
            if (data && !line.equals("."))
            {
              message.append(line).append('\n');
              continue;
            }
            commands.append(line).append('\n');
            out.print((line.startsWith("DATA") ? "354 go ahead" : "250 ok") + "\r\n");
            out.flush();
            // Set only after replying, so the DATA line itself is logged as a command and only the
            // lines after it count as body.
            data = line.startsWith("DATA");
          }
        }
        catch (Exception e)
        {
        }
      });
      listener.start();
      // The body's middle line is a single dot, which would end the message early unless Mail
      // doubles it.
      assertTrue(new Mail("127.0.0.1", "localhost", "user@example.com", "support@example.com", "the log\n.\nend").sendMail());
      // Up to 2 s for the listener to see the connection close.
      listener.join(2000);
    }
    assertTrue(commands.toString().contains("MAIL FROM:<user@example.com>\nRCPT TO:<support@example.com>\nDATA\n"));
    // Headers and body split at the first blank line; every header must have the form Name: value.
    String[] parts = message.toString().split("\n\n", 2);
    for (String header : parts[0].split("\n"))
    {
      assertTrue(header.matches("[\\w-]+: .+"), header);
    }
    assertEquals("the log\n..\nend\n", parts[1]);   // a line of one dot is sent doubled
  }
}
