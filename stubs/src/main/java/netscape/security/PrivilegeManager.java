package netscape.security;

/**
 * Stand-in for the browser VM's privilege manager (not in the repository). A plain Java VM has no
 * browser privileges to ask for, so every request is granted at once.
 */
public class PrivilegeManager
{
  private static PrivilegeManager manager = new PrivilegeManager();

  public static PrivilegeManager getPrivilegeManager()
  {
    return manager;
  }

  public static void enablePrivilege(String privilege)
  {
  }
}
