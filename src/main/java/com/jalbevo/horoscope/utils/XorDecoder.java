/*
 * Base64-decodes the input, turns the bytes into text with the platform charset, and XORs each
 * character with the key repeated cyclically. For example, with a 3-character key, character 5
 * uses key[2]. An empty key with a non-empty message throws ArithmeticException from i % 0.
 */
package com.jalbevo.horoscope.utils;

import android.util.Base64;

public class XorDecoder {

    public static String decode(String base64, String key){
        String raw = new String(Base64.decode(base64, Base64.DEFAULT));
        return xor(raw, key);
    }

    private static String xor(String message, String key) {
        char[] message_c = message.toCharArray();
        int message_len = message_c.length;
        char[] key_c = key.toCharArray();
        int key_len = key_c.length;
        char[] result = new char[message_len];

        for (int i = 0; i < message_len; i++) {
            result[i] = (char) (message_c[i] ^ key_c[i % key_len]);
        }

        return new String(result);
    }
}
