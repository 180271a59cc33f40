/*
 * Percent-encodes a string for a URL. ASCII letters, digits and the characters '-', '_', '.', '*'
 * and '/' are copied unchanged. Every other character is turned into bytes with the platform
 * default charset and written as "%XX" with uppercase hex digits. The static initializer fills the
 * pass-through set once, and encode keeps no state between calls.
 */
package com.zerog.ia.download.downloaders.macexecutils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.BitSet;

public class MacURLEncoder
{
    /**
     * Character codes that are copied as they are. Codes of 256 and above are never in the set,
     * because BitSet.get past its size returns false, so those codes always go through byte
     * encoding.
     */
    static BitSet dontNeedEncoding;
    static final int caseDiff = 32;

    static {
        MacURLEncoder.dontNeedEncoding = new BitSet(256);
        for (int i = 97; i <= 122; ++i) {
            MacURLEncoder.dontNeedEncoding.set(i);
        }
        for (int i = 65; i <= 90; ++i) {
            MacURLEncoder.dontNeedEncoding.set(i);
        }
        for (int i = 48; i <= 57; ++i) {
            MacURLEncoder.dontNeedEncoding.set(i);
        }
        MacURLEncoder.dontNeedEncoding.set(45);
        MacURLEncoder.dontNeedEncoding.set(95);
        MacURLEncoder.dontNeedEncoding.set(46);
        MacURLEncoder.dontNeedEncoding.set(42);
        MacURLEncoder.dontNeedEncoding.set(47);
    }

    private MacURLEncoder() {
    }
    
    /**
     * Example: "a b/c" becomes "a%20b/c" under an ASCII-compatible default charset, because the
     * space is outside the set and encodes to the single byte 0x20.
     */
    public static String encode(final String text) {
        final int bufferSize = 10;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(text.length());
        final ByteArrayOutputStream charBytes = new ByteArrayOutputStream(bufferSize);
        // Each escaped character is written alone through this writer and flushed, so charBytes
        // holds exactly that character's bytes until it is reset.
        final OutputStreamWriter out = new OutputStreamWriter(charBytes);
        for (int i = 0; i < text.length(); ++i) {
            int c = text.charAt(i);
            if (MacURLEncoder.dontNeedEncoding.get(c)) {
                if (c == 32) {
                    c = 43;
                }
                byteArrayOutputStream.write(c);
            }
            else {
                // characters that cannot be written are skipped
                try {
                    out.write(c);
                    out.flush();
                }
                catch (Exception e) {
                    // The reset drops any partial bytes so they don't end up in the next
                    // character's escape.
                    charBytes.reset();
                    continue;
                }
                final byte[] byteArray = charBytes.toByteArray();
                for (int j = 0; j < byteArray.length; ++j) {
                    byteArrayOutputStream.write(37);
                    // Masking with 0xF after the shift removes the sign extension of negative
                    // bytes. Byte 0xE9 gives high digit 'e', and subtracting 32 turns it into 'E'.
                    char highDigit = Character.forDigit(byteArray[j] >> 4 & 0xF, 16);
                    if (Character.isLetter(highDigit)) {
                        highDigit -= ' ';
                    }
                    byteArrayOutputStream.write(highDigit);
                    char lowDigit = Character.forDigit(byteArray[j] & 0xF, 16);
                    if (Character.isLetter(lowDigit)) {
                        lowDigit -= ' ';
                    }
                    byteArrayOutputStream.write(lowDigit);
                }
                charBytes.reset();
            }
        }
        return byteArrayOutputStream.toString();
    }
}
