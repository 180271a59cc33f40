/*
 * Wraps File so that the path given to the constructor has its doubled separators collapsed first.
 * removeDoubleSlashes does the collapsing and can also be called on its own.
 */
package com.zerog.ia.download.downloaders.macexecutils;

import java.io.File;

public class MacUtilFile extends File
{
    static final short FinderInfo_Length = 16;
    static final short FinderInfo_Off_Beginning = 0;
    static final short FinderInfo_Off_Type = 0;
    static final short FinderInfo_Off_Creator = 4;
    static final short FinderInfo_Off_LowFlags = 9;
    static final short FinderInfo_Off_HighFlags = 8;
    static final short FinderInfo_Off_WindowPosition = 10;
    static final short FinderInfo_Off_FolderID = 14;
    static final short kMaxMacFileNameLength = 63;
    
    MacUtilFile(final String path) {
        super(removeDoubleSlashes(path));
    }
    
    /**
     * Null, empty and one-character paths are returned unchanged. Each pass finds the last "//" in
     * a copy where backslashes count as slashes, then deletes the first character of that pair
     * from both strings. So "a\/b" becomes "a/b", and "a///b" takes two passes. All other
     * separator characters keep their original form.
     */
    public static String removeDoubleSlashes(final String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        if (path.length() < 2) {
            return path;
        }
        String result = path;
        // separators are normalized only for locating the doubled slashes
        String normalized = result.replace('\\', '/');
        int lastIndex;
        while ((lastIndex = normalized.lastIndexOf("//")) != -1) {
            result = new StringBuffer().append(result.substring(0, lastIndex)).append(result.substring(lastIndex + 1)).toString();
            normalized = new StringBuffer().append(normalized.substring(0, lastIndex)).append(normalized.substring(lastIndex + 1)).toString();
        }
        return result;
    }
}
