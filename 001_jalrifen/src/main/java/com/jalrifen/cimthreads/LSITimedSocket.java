package com.jalrifen.cimthreads;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** This class opens TCP connections that give up after a time-out, to
 *  find out whether an agent listens on a host.
 *
 */
public class LSITimedSocket
{
  private LSITimedSocket()
  {
  }

  /** Returns a socket connected to addr:port. A connection that is refused
    * or not made within timeoutMs milliseconds throws IOException. The
    * caller closes the socket.
    *
    */
  public static Socket getSocket(InetAddress addr, int port, int timeoutMs) throws IOException
  {
    Socket aSocket = new Socket();
    try
    {
      aSocket.connect(new InetSocketAddress(addr, port), timeoutMs);
    }
    catch (IOException e)
    {
      aSocket.close();
      throw e;
    }
    return aSocket;
  }  // getSocket
}
// LSITimedSocket
