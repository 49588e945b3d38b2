/*
 * Holds one static method that XORs each character with one of two fixed values, alternating from
 * the last index; being abstract, the class itself cannot be instantiated.
 */
package com.apptracker.android.codec;

public abstract class XorStringDecoder {
    public static String decode(String encoded) {
        char[] buffer = new char[encoded.length()];
        for (int si = encoded.length() - 1; si >= 0; ) {
            buffer[si] = (char) (encoded.charAt(si) ^ 11);
            int si2 = si - 1;
            if (si2 < 0) {
                break;
            }
            si = si2 - 1;
            buffer[si2] = (char) (encoded.charAt(si2) ^ 'Z');
        }
        return new String(buffer);
    }
}
