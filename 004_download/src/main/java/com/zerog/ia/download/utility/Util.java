/*
 * Path and text helpers that turn backslashes into slashes, create parent directories one level at
 * a time, and wrap long strings at spaces.
 */
package com.zerog.ia.download.utility;

import java.io.File;

public class Util
{
  public static String prepFileName(String fn)
  {
    return fn.replace('\\', '/');
  }

  public static boolean makeLeadingDirectories(File file)
  {
    return makeLeadingDirectories(file.getPath());
  }

  /**
   * For "a/b/c.txt" it calls mkdir on "a" and then "a/b", and returns whether "a/b" exists. A path
   * with no slash returns true.
   */
  public static boolean makeLeadingDirectories(String filePath)
  {
    String lastDir = null;
    String fn = prepFileName(filePath);
    int pos = -1;
    while ((pos = fn.indexOf('/', pos + 1)) >= 0)
    {
      lastDir = fn.substring(0, pos);
      File dir = new File(lastDir);
      dir.mkdir();
    }
    return lastDir == null || new File(lastDir).exists();
  }

  /**
   * At width 10, "hello world foo" becomes "hello \nworld foo". Each chunk is cut after its last
   * space, and the exception from the final short substring appends the remainder.
   */
  public static String addNewlines(String s, int maxLineWdth)
  {
    if (s == null)
      return s;
    if (s.length() <= maxLineWdth)
    {
      return s;
    }
    int pos = 0;
    String sFormatted = new String();
    try
    {
      while (true)
      {
        String sub = s.substring(pos, pos + maxLineWdth);
        if (sub.lastIndexOf(' ') >= 0)
        {
          sub = sub.substring(0, sub.lastIndexOf(' ') + 1);
        }
        pos += sub.length();
        sFormatted = sFormatted + sub + '\n';
      }
    }
    catch (Exception e)
    {
      sFormatted = sFormatted + s.substring(pos);
    }
    return sFormatted;
  }
}
