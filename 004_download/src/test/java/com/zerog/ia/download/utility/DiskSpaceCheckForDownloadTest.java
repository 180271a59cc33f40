/*
 * Runs DiskSpaceCheckForDownload against a local HTTP server that serves one fixed block of bytes.
 * Each test wires a ProgressDialog and a check the same way: the check is added as the dialog's
 * observer, so a Cancel press reaches it. The check then runs on its own thread, or on the test
 * thread in the Cancel case. The tests judge the outcome from outside, by the file on disk, the
 * dialogs showing and the applet's isDownloadStopped, using the two polling await helpers.
 */
package com.zerog.ia.download.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.dialogs.ErrorDialog;
import com.zerog.ia.download.dialogs.ProgressDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The disk-space check and what it hands on: the download, the failure path, Cancel. */
class DiskSpaceCheckForDownloadTest
{
  /**
   * 200000 bytes, filled once in serve from a Random seeded with 7, so every run serves the same
   * content.
   */
  static byte[] installer = new byte[200000];
  static HttpServer server;
  static URL url;
  WebInstallerApplet applet = new WebInstallerApplet(null, "support@example.com", false);

  @BeforeAll
  static void serve() throws Exception
  {
    new Random(7).nextBytes(installer);
    // Port 0 lets the system choose a free port; url reads it back after the server has started.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/setup.bin", exchange -> {
      // The length is sent up front, so the client learns the full size before the body arrives.
      exchange.sendResponseHeaders(200, installer.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(installer);
      }
    });
    server.start();
    url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/setup.bin");
  }

  @AfterAll
  static void stop()
  {
    server.stop(0);
  }

  @Test
  void downloadsIntoTheCheckedFolder(@TempDir Path tmp) throws Exception
  {
    // The folder dl does not exist yet; the check is expected to create it before downloading.
    File target = new File(tmp.toFile(), "dl/setup.bin");
    ProgressDialog progress = start(target);
    // Done means the file has its full length and the progress dialog has closed.
    await(() -> target.length() == installer.length && !progress.isShowing());
    assertArrayEquals(installer, Files.readAllBytes(target.toPath()));
    assertFalse(applet.isDownloadStopped());
  }

  @Test
  void aFailedCheckShowsTheErrorAndStopsTheDownload(@TempDir Path tmp) throws Exception
  {
    // A plain file stands where the target's folder has to go, so the folder cannot be made and
    // the check fails.
    File blocker = tmp.resolve("blocker").toFile();
    blocker.createNewFile();
    start(new File(blocker, "setup.bin"));
    ErrorDialog error = await(ErrorDialog.class);
    assertEquals("Installation Error Occured", error.getTitle());
    // The error dialog is hidden from the test thread; the applet is then expected to report the
    // download as stopped.
    error.setVisible(false);
    await(applet::isDownloadStopped);
  }

  @Test
  void cancelStopsTheCheck(@TempDir Path tmp)
  {
    File target = new File(tmp.toFile(), "dl/setup.bin");
    ProgressDialog progress = new ProgressDialog(applet);
    DiskSpaceCheckForDownload check = new DiskSpaceCheckForDownload(url, target, progress, applet);
    progress.addObserver(check);
    // Sends an action event to every button of the progress dialog, which the test expects to
    // reach the check as a Cancel through the observer link.
    for (Component c : progress.getComponents())
    {
      if (c instanceof Button)
      {
        progress.handleEvent(new Event(c, Event.ACTION_EVENT, null));
      }
    }
    // run is called directly after the cancel, so it has finished before the assertions.
    check.run();
    assertTrue(applet.isDownloadStopped());
    // A cancelled check is expected to make no folder at all.
    assertFalse(target.getParentFile().exists());
  }

  ProgressDialog start(File target)
  {
    ProgressDialog progress = new ProgressDialog(applet);
    progress.setProgressDialogText(ProgressDialog.MODE_CHECKDISKSPACE, null, target.toString());
    DiskSpaceCheckForDownload check = new DiskSpaceCheckForDownload(url, target, progress, applet);
    progress.addObserver(check);
    new Thread(check).start();
    return progress;
  }

  static void await(BooleanSupplier condition) throws InterruptedException
  {
    // Polls up to 200 times, 100 ms apart (about 20 s), then asserts once more so that a timeout
    // fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
    {
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }

  static <T extends Window> T await(Class<T> type) throws InterruptedException
  {
    // A one-slot array carries the match out of the lambda, which can only capture effectively
    // final locals; when several windows match, the last one in getWindows order is kept.
    Object[] found = new Object[1];
    await(() -> {
      for (Window w : Window.getWindows())
      {
        if (type.isInstance(w) && w.isShowing())
        {
          found[0] = w;
        }
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }
}
