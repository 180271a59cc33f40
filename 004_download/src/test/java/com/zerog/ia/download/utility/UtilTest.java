/*
 * Checks addNewlines on three strings and makeLeadingDirectories on a path written with
 * backslashes.
 */
package com.zerog.ia.download.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The text wrapping of the error dialogs and the folder making of the disk-space check. */
class UtilTest
{
  @Test
  void addNewlinesBreaksAfterTheLastSpaceOrSplitsHard()
  {
    // Width 5: each break comes after the last space within the width, and that space stays at the
    // end of its line.
    assertEquals("aaa \nbbb \nccc", Util.addNewlines("aaa bbb ccc", 5));
    // With no space to break at, the line is cut at exactly 5 characters.
    assertEquals("abcde\nfg", Util.addNewlines("abcdefg", 5));
    assertEquals("short", Util.addNewlines("short", 60));
  }

  @Test
  void makeLeadingDirectoriesCreatesEveryParentButNotTheFile(@TempDir Path tmp)
  {
    // Backslash separators; prepFileName is expected to turn them into the platform's, so that
    // folders a and b are made.
    File target = new File(tmp.toFile(), "a\\b\\setup.bin");
    assertTrue(Util.makeLeadingDirectories(Util.prepFileName(target.getPath())));
    assertTrue(new File(tmp.toFile(), "a/b").isDirectory());
    // Only the leading folders are made; the file itself is not created.
    assertTrue(!target.exists());
    assertTrue(Util.makeLeadingDirectories("setup.bin"));   // no folder to make
  }
}
