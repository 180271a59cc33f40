/*
 * Checks Gestalt's platform and PATH look-ups on the running host, which must be Unix with a java
 * on its PATH, and ZGProcess handing back a started command's output one line per call.
 */
package com.zerog.ia.download.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Gestalt's look for a Java on the PATH, and ZGProcess reading a command's output. */
class PlatformTest
{
  @Test
  void gestaltFindsJavaOnThePath()
  {
    assertTrue(Gestalt.isThisPlatformUnix());
    assertTrue(Gestalt.checkPathForVM());
  }

  @Test
  void zgProcessReadsTheOutputLineByLine() throws Exception
  {
    // The Java string holds backslash-n, which printf itself turns into newlines, giving two
    // lines.
    ZGProcess process = new ZGProcess("printf one\\ntwo\\n");
    assertEquals("one", process.getLine());
    assertEquals("two", process.getLine());
    // A command that cannot be started is expected to throw IOException from the constructor.
    assertThrows(IOException.class, () -> new ZGProcess("no-such-program"));
  }
}
