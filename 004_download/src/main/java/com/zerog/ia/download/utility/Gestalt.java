/*
 * Identifies the running Java VM's vendor and operating system from system properties, reduces
 * them to the short lowercase codes declared here, and answers capability questions from those two
 * values. The getters for vendor, platform and versions compute once and cache in static fields,
 * so every later caller sees the first answer. The isAbleTo methods also store their result behind
 * a determined flag. When the vendor maps to NETSCAPE_VM outside classic Mac OS, the static
 * initializer runs the exec, file and property probes while the class loads, asking the
 * netscape.security PrivilegeManager for those privileges.
 */
package com.zerog.ia.download.utility;

import com.zerog.ia.download.utility.nativelib.unix.Environment;

import java.io.File;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

public class Gestalt
{
  public static String NETSCAPE_VM = "netscape";
  public static String MICROSOFT_VM = "microsoft";
  public static String SUN_VM = "sun";
  public static String APPLE_VM = "apple";
  public static String IBM_VM = "ibm";

  /**
   * getPlatform assigns only seven of these codes directly, so IRIX_PLATFORM, DGUX_PLATFORM and
   * OS2_PLATFORM match only when the lowercased os.name falls through unchanged and equals them
   * exactly, as "OS/2" becomes "os/2".
   */
  public static String WINDOWS_PLATFORM = "windows";
  public static String MAC_OS_PLATFORM = "mac os";
  public static String MAC_OS_X_PLATFORM = "mac os x";
  public static String SOLARIS_PLATFORM = "solaris";
  public static String HPUX_PLATFORM = "hp-ux";
  public static String LINUX_PLATFORM = "linux";
  public static String DGUX_PLATFORM = "dg-ux";
  public static String IRIX_PLATFORM = "irix";
  public static String AIX_PLATFORM = "aix";
  public static String OS2_PLATFORM = "os/2";

  public static String NETSCAPE_FILE_ACCESS = "UniversalFileAccess";
  public static String NETSCAPE_EXEC_ACCESS = "UniversalExecAccess";
  public static String NETSCAPE_PROPERTY_READ = "UniversalPropertyRead";

  private static String vmVendor;
  private static String platform;
  private static String vmVersion;
  private static String mrjVersion;

  /**
   * A determined flag records that the matching able flag has been computed, so each probe runs at
   * most once per class load.
   */
  private static boolean determinedAbleToCreateFiles = false;
  private static boolean determinedAbleToExecuteFiles = false;
  private static boolean determinedAbleToReadSystemProperties = false;

  private static boolean ableToCreateFiles = false;
  private static boolean ableToExecuteFiles = false;
  private static boolean ableToReadSystemProperties = false;
  private static boolean ableToBeSuperUser = false;

  private static boolean pathChecked;
  private static boolean checkPathResult;

  static
  {
    // Because the probes run here, a VM whose vendor maps to NETSCAPE_VM requests the three
    // privileges before any caller asks.
    if (isNetscapeSecurityModelAvailable())
    {
      isAbleToExecuteFiles();
      isAbleToCreateFiles();
      isAbleToReadSystemProperties();
    }
    pathChecked = false;
    checkPathResult = false;
  }

  /**
   * Substrings of the lowercased java.vendor are tested in a fixed order and the first hit wins.
   * Any vendor containing "java" maps to SUN_VM, and "Sun Microsystems Inc." matches on "sun". An
   * unmatched vendor is cached as its own lowercased text.
   */
  public static String getVMVendor()
  {
    if (vmVendor == null)
    {
      String vendor = System.getProperty("java.vendor").toLowerCase();
      if (vendor.indexOf("netscape") >= 0)
      {
        vmVendor = NETSCAPE_VM;
      }
      else if (vendor.indexOf("microsoft") >= 0)
      {
        vmVendor = MICROSOFT_VM;
      }
      else if ((vendor.indexOf("sun") >= 0) || (vendor.indexOf("java") >= 0))
      {
        vmVendor = SUN_VM;
      }
      else if ((vendor.indexOf("apple") >= 0) || (vendor.indexOf("mac") >= 0))
      {
        vmVendor = APPLE_VM;
      }
      else if (vendor.indexOf("ibm") >= 0)
      {
        vmVendor = IBM_VM;
      }
      else
      {
        vmVendor = vendor.toLowerCase();
      }
    }
    return vmVendor;
  }

  public static String getVMVersion()
  {
    if (vmVersion == null)
    {
      String version = System.getProperty("java.version").toLowerCase();
      vmVersion = version;
    }
    return vmVersion;
  }

  /**
   * Stays null while mrj.version is unset, so each call re-reads the property until a value
   * appears.
   */
  public static String getMRJVersion()
  {
    if (mrjVersion == null)
    {
      String version = System.getProperty("mrj.version");
      if (version != null)
        mrjVersion = version.toLowerCase();
    }
    return mrjVersion;
  }

  /**
   * Lowercases os.name and tests substrings in order, first hit wins. "windows 95" contains "win"
   * and gives WINDOWS_PLATFORM. "mac os x" contains "mac" and an "x" and gives MAC_OS_X_PLATFORM,
   * while a Mac name with no "x" gives MAC_OS_PLATFORM. "sunos" contains "sun" and gives
   * SOLARIS_PLATFORM. A name that matches nothing is cached lowercased.
   */
  public static String getPlatform()
  {
    if (platform == null)
    {
      String os = System.getProperty("os.name").toLowerCase();
      if (os.indexOf("win") != -1)
      {
        platform = WINDOWS_PLATFORM;
      }
      else if ((os.indexOf("apple") != -1) || (os.indexOf("mac") != -1))
      {
        if (os.indexOf("x") != -1)
        {
          platform = MAC_OS_X_PLATFORM;
        }
        else
        {
          platform = MAC_OS_PLATFORM;
        }
      }
      else if ((os.indexOf("sun") != -1) || (os.indexOf("solaris") != -1))
      {
        platform = SOLARIS_PLATFORM;
      }
      else if (os.indexOf("linux") != -1)
      {
        platform = LINUX_PLATFORM;
      }
      else if (os.indexOf("hp") != -1)
      {
        platform = HPUX_PLATFORM;
      }
      else if (os.indexOf("aix") != -1)
      {
        platform = AIX_PLATFORM;
      }
      else
      {
        platform = os.toLowerCase();
      }
    }
    return platform;
  }

  /**
   * Beyond the listed Unix-like codes, including MAC_OS_X_PLATFORM, this also accepts any
   * unrecognized lowercased os.name that contains "unix".
   */
  public static boolean isThisPlatformUnix()
  {
    if (getPlatform().equals(SOLARIS_PLATFORM))
      return true;
    if (getPlatform().equals(HPUX_PLATFORM))
      return true;
    if (getPlatform().equals(LINUX_PLATFORM))
      return true;
    if (getPlatform().equals(IRIX_PLATFORM))
      return true;
    if (getPlatform().equals(AIX_PLATFORM))
      return true;
    if (getPlatform().equals(DGUX_PLATFORM))
      return true;
    if (getPlatform().equals(MAC_OS_X_PLATFORM))
      return true;
    if (getPlatform().indexOf("unix") >= 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Rejects four exact platform, vendor and version combinations and accepts everything else,
   * unknown platforms included. On Mac OS X only the MRJ version counts. If mrj.version is unset,
   * "3.0".equals(null) is false and the VM passes.
   */
  public static boolean isSupportedVM()
  {
    if (getPlatform().equals(MAC_OS_PLATFORM))
    {
      if ((getVMVendor().equals(MICROSOFT_VM)) && (getVMVersion().equals("1.1.4")))
      {
        return false;
      }
    }
    else if (getPlatform().equals(SOLARIS_PLATFORM))
    {
      if ((getVMVendor().equals(NETSCAPE_VM)) && (getVMVersion().equals("1.02")))
      {
        return false;
      }
    }
    else if (getPlatform().equals(OS2_PLATFORM))
    {
      if ((getVMVendor().equals(IBM_VM)) && (getVMVersion().equals("1.1.6")))
      {
        return false;
      }
    } else if (getPlatform().equals(MAC_OS_X_PLATFORM))
    {
      if ("3.0".equals(getMRJVersion()))
        return false;
    }
    return true;
  }

  /**
   * True only for NETSCAPE_VM on a platform other than MAC_OS_PLATFORM; every PrivilegeManager
   * probe in the isAbleTo methods is gated on it.
   */
  public static boolean isNetscapeSecurityModelAvailable()
  {
    if (getVMVendor().equals(NETSCAPE_VM))
    {
      if (getPlatform().equals(MAC_OS_PLATFORM))
      {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Allowed pairs are MICROSOFT_VM on Windows, NETSCAPE_VM on Windows or Solaris, and APPLE_VM on
   * either Mac platform; everything else returns false.
   */
  public static boolean vmCanSupportUnsecureActivities()
  {
    if (getVMVendor().equals(MICROSOFT_VM))
    {
      return getPlatform().equals(WINDOWS_PLATFORM);
    }
    if (getVMVendor().equals(NETSCAPE_VM))
    {
      if (getPlatform().equals(WINDOWS_PLATFORM))
        return true;
      if (getPlatform().equals(SOLARIS_PLATFORM))
      {
        return true;
      }
    }
    else if (getVMVendor().equals(APPLE_VM))
    {
      return (getPlatform().equals(MAC_OS_PLATFORM)) || (getPlatform().equals(MAC_OS_X_PLATFORM));
    }
    return false;
  }

  /**
   * Under the Netscape model the result is whether enabling UniversalPropertyRead threw. For
   * MICROSOFT_VM or APPLE_VM, reading user.home is the test. Other vendors stay false. The answer
   * is fixed after the first call.
   */
  public static boolean isAbleToReadSystemProperties()
  {
    if (!determinedAbleToReadSystemProperties)
    {
      if (isNetscapeSecurityModelAvailable())
      {
        try
        {
          PrivilegeManager.enablePrivilege(NETSCAPE_PROPERTY_READ);

          ableToReadSystemProperties = true;
        }
        catch (Exception e)
        {
          ableToReadSystemProperties = false;
        }
      }
      else if ((getVMVendor().equals(MICROSOFT_VM)) || (getVMVendor().equals(APPLE_VM)))
      {
        try
        {
          String test = System.getProperty("user.home");

          ableToReadSystemProperties = true;
        }
        catch (Throwable e)
        {
          ableToReadSystemProperties = false;
        }
      }
      determinedAbleToReadSystemProperties = true;
    }
    return ableToReadSystemProperties;
  }

  /**
   * The reference comparison holds because getVMVendor stores the NETSCAPE_VM constant object
   * itself.
   */
  public static boolean isAbleToSendEmail()
  {
    if (getVMVendor() == NETSCAPE_VM)
    {
      return false;
    }
    return true;
  }

  /**
   * MAC_OS_X_PLATFORM is accepted outright. Otherwise, on the first call on a Unix-like platform,
   * it requests file access and then exec access, reads PATH through Environment, and checks each
   * ':'-separated entry for a child named "jre" or "java". For example, "/bin:/opt/jdk/bin" passes
   * if /opt/jdk/bin/java exists. A failed step leaves the answer false, later calls return the
   * stored result, and non-Unix platforms get false.
   */
  public static boolean checkPathForVM()
  {
    if (getPlatform() == MAC_OS_X_PLATFORM)
    {
      pathChecked = true;
      checkPathResult = true;
    }

    // pathChecked is set before the probes, so a failed privilege request or PATH read is not
    // retried later.
    if ((!pathChecked) && (isThisPlatformUnix()))
    {
      pathChecked = true;

      try
      {
        PrivilegeManager.getPrivilegeManager();
        PrivilegeManager.enablePrivilege(NETSCAPE_FILE_ACCESS);
      }
      catch (Throwable e)
      {
        System.err.println("Not permitted to access system files:\n   " + e);
        checkPathResult = false;
        return checkPathResult;
      }

      try
      {
        PrivilegeManager.getPrivilegeManager();
        PrivilegeManager.enablePrivilege(NETSCAPE_EXEC_ACCESS);
        Object el = null;
        int i = 0;
      } catch (Throwable e) {
        System.err.println("Not permitted to exec files:\n   " + e);
        checkPathResult = false;
        return checkPathResult;
      }

      String env = null;
      try {
        env = Environment.getInstance().getValue("PATH");
      } catch (Throwable e) {
        System.err.println("Unable to verify system PATH:\n   " + e);
        checkPathResult = false;
        return checkPathResult;
      }

      if ((env == null) || (env.trim().equals("")))
        return false;
      System.err.println("PATH = " + env);

      StringTokenizer elements = new StringTokenizer(env, ":");

      // checkPathResult doubles as the stop flag, ending the scan at the first matching directory.
      while ((!checkPathResult) && (elements.hasMoreTokens()))
      {
        String candidate = elements.nextToken();
        File jreDir = new File(candidate, "jre");
        File javaFile = new File(candidate, "java");
        if ((jreDir.exists()) || (javaFile.exists()))
        {
          System.err.println("Java has been found on the system PATH");
          checkPathResult = true;
        }
      }
      if (!checkPathResult)
      {
        System.err.println("Java could not be found on the system PATH");
      }
    }
    return checkPathResult;
  }

  /**
   * Same pattern as the property check but with UniversalFileAccess; for MICROSOFT_VM and APPLE_VM
   * the only probe is the user.home read, and no file is created.
   */
  public static boolean isAbleToCreateFiles()
  {
    if (!determinedAbleToCreateFiles)
    {
      if (isNetscapeSecurityModelAvailable())
      {
        try
        {
          PrivilegeManager.enablePrivilege(NETSCAPE_FILE_ACCESS);

          ableToCreateFiles = true;
        }
        catch (Exception e)
        {
          ableToCreateFiles = false;
        }
      }
      else if ((getVMVendor().equals(MICROSOFT_VM)) || (getVMVendor().equals(APPLE_VM)))
      {
        try
        {
          String test = System.getProperty("user.home");

          ableToCreateFiles = true;
        }
        catch (Throwable e)
        {
          ableToCreateFiles = false;
        }
      }
      determinedAbleToCreateFiles = true;
    }
    return ableToCreateFiles;
  }

  /**
   * Same pattern with UniversalExecAccess, except that SUN_VM is granted true without any probe.
   */
  public static boolean isAbleToExecuteFiles()
  {
    if (!determinedAbleToExecuteFiles)
    {
      if (isNetscapeSecurityModelAvailable())
      {
        try
        {
          PrivilegeManager.enablePrivilege(NETSCAPE_EXEC_ACCESS);

          ableToExecuteFiles = true;
        }
        catch (Exception e)
        {
          ableToExecuteFiles = false;
        }
      }
      else if ((getVMVendor().equals(MICROSOFT_VM)) || (getVMVendor().equals(APPLE_VM)))
      {
        try
        {
          String test = System.getProperty("user.home");

          ableToExecuteFiles = true;
        }
        catch (Throwable e)
        {
          ableToExecuteFiles = false;
        }
      }
      else if (getVMVendor().equals(SUN_VM))
      {
        ableToExecuteFiles = true;
      }
      determinedAbleToExecuteFiles = true;
    }
    return ableToExecuteFiles;
  }
}
