/*
 * Converts a string to another of the same length by XORing characters with two fixed characters
 * in turn, from the end backwards; it is its own inverse.
 */
package com.apptracker.android.util;

public class XorDecoderEpsilon {
    public static String decode(String encoded) {
        char[] buffer = new char[encoded.length()];
        int si = encoded.length() - 1;
        // walks backwards, alternating two XOR keys
        while (si >= 0) {
            buffer[si] = (char) (encoded.charAt(si) ^ 'K');
            int si2 = si - 1;
            if (si2 < 0) {
                break;
            }
            si = si2 - 1;
            buffer[si2] = (char) (encoded.charAt(si2) ^ 'Y');
        }
        return new String(buffer);
    }
}
