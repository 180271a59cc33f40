/*
 * Unpacks a ".zip" installer archive next to itself and launches the result. It creates a
 * directory named after the archive, with ".app" in place of ".zip", and writes every entry under
 * the archive's parent directory. It then runs chmod so the ".app" directory is readable and
 * executable by all, and opens it. Any exception, including one from a single entry, is printed
 * and ends the run, so chmod and open run only when the extraction loop finishes without throwing.
 */
package com.zerog.ia.download.downloaders.macosx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ExecuteMacOSXInstaller
{
    public static void execute(final File file) {
        try {
            if (!file.getName().endsWith(".zip")) {
                return;
            }
            System.err.println(new StringBuffer().append("Unzipping: ").append(file).toString());
            final File parent = new File(file.getParent());
            // The name is cut at the first ".zip" in the file name, so "Setup.zip" gives
            // "Setup.app". Entries are extracted relative to the parent directory, not this one,
            // so only entries whose paths start with that folder name end up inside it.
            final File appDir = new File(parent, new StringBuffer().append(file.getName().substring(0, file.getName().indexOf(".zip"))).append(".app").toString());
            appDir.mkdirs();
            System.err.println(new StringBuffer().append("Creating directory: ").append(appDir.getAbsolutePath()).toString());
            final ZipFile zipFile = new ZipFile(file);
            try {
            ZipEntry zipEntry = null;
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            InputStream inputStream = null;
            final byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                zipEntry = (ZipEntry)entries.nextElement();
                if (zipEntry.isDirectory()) {
                    final File dir = new File(parent, zipEntry.getName());
                    // An entry whose resolved path falls outside the parent directory is skipped
                    // without any message.
                    if (!isWithin(parent, dir)) {
                        continue;
                    }
                    if (dir.exists()) {
                        continue;
                    }
                    dir.mkdirs();
                    System.err.println(new StringBuffer().append("Creating directory: ").append(dir.getAbsolutePath()).toString());
                }
                else {
                    System.err.println(new StringBuffer().append("Looking for: ").append(zipEntry.getName()).toString());
                    final File outFile = new File(parent, zipEntry.getName());
                    if (!isWithin(parent, outFile)) {
                        continue;
                    }
                    if ((inputStream = zipFile.getInputStream(zipEntry)) == null) {
                        continue;
                    }
                    System.err.println("We have an input stream!");
                    // Missing intermediate directories are created here because a zip archive need
                    // not list directory entries before the files inside them.
                    final File outDir = new File(new File(outFile.getAbsolutePath()).getParent());
                    if (!outDir.exists()) {
                        outDir.mkdirs();
                    }
                    System.err.println(new StringBuffer().append("Creating a new File at: ").append(outFile.getAbsolutePath()).toString());
                    final FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                    int read = 0;
                    while ((read = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                }
            }
            }
            finally {
                zipFile.close();
            }
            // waitFor ensures the permission change is finished before open runs. The open process
            // itself is not waited on.
            Runtime.getRuntime().exec(new String[] { "chmod", "-R", "a+rx,go-w", appDir.getAbsolutePath() }).waitFor();
            Runtime.getRuntime().exec(new String[] { "open", appDir.getAbsolutePath() });
            System.err.println("Mac OS X installer should have been launched");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * Adding the separator to the base stops a sibling such as "/tmp/ab" from matching the base
     * "/tmp/a". The base directory itself also counts as within.
     */
    private static boolean isWithin(final File base, final File target) throws IOException {
        final String basePath = base.getCanonicalPath();
        final String targetPath = target.getCanonicalPath();
        final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
