package com.zerog.ia.download.utility.nativelib.unix;

/**
 * Stand-in for the web-install runtime's native Unix environment reader (not in the repository):
 * the values come from the process environment.
 */
public class Environment
{
  private static Environment instance;

  public static synchronized Environment getInstance()
  {
    if (instance == null)
    {
      instance = new Environment();
    }
    return instance;
  }

  /** The value of the variable, or null when it is not set. */
  public String getValue(String name)
  {
    return System.getenv(name);
  }
}
