/*
 * Checks the two path helpers on fixed strings, then has ExecuteMacOSXInstaller.execute unpack a
 * zip built on the spot and looks at where each entry ended up.
 */
package com.zerog.ia.download.downloaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.download.downloaders.macexecutils.MacURLEncoder;
import com.zerog.ia.download.downloaders.macexecutils.MacUtilFile;
import com.zerog.ia.download.downloaders.macosx.ExecuteMacOSXInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Mac OS X helpers: paths for URLs, and unpacking the installer's zip. */
class MacInstallerTest {

    @Test
    void pathsAreEncodedAndCleaned() {
        // A space becomes %20 and a plus becomes %2B, while the slash and the dot stay as they
        // are.
        assertEquals("/Web%20Installer%2B1.app", MacURLEncoder.encode("/Web Installer+1.app"));
        // Runs of two or three slashes each collapse to one.
        assertEquals("/Volumes/Disk/a.app", MacUtilFile.removeDoubleSlashes("/Volumes//Disk///a.app"));
    }

    @Test
    void unpacksTheZipIntoItsFolderOnly(@TempDir Path tmp) throws Exception {
        // The zip sits in a subfolder so that an entry climbing one level with .. would land in
        // tmp itself, which is where the last assertion looks.
        File dir = tmp.resolve("dl").toFile();
        dir.mkdir();
        File zip = new File(dir, "Setup.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Setup.app/Contents/Info.plist"));
            out.write("<plist/>".getBytes());
            // An entry whose name leads out of the zip's folder; the test expects it never to be
            // written.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("out".getBytes());
        }
        // Entries are expected to be unpacked next to the zip, into dl.
        ExecuteMacOSXInstaller.execute(zip);
        assertTrue(new File(dir, "Setup.app/Contents/Info.plist").isFile());
        assertFalse(tmp.resolve("outside.txt").toFile().exists());
    }
}
