package com.apptracker.android.d;

public abstract class XorStringDecoder {
    public static String decode(String encoded) {
        char[] digestData1 = new char[encoded.length()];
        for (int digestData1LengthInt = encoded.length() - 1; digestData1LengthInt >= 0; ) {
            int thisChar = encoded.charAt(digestData1LengthInt) ^ 11;
            digestData1[digestData1LengthInt] = (char) thisChar;
            int digestData1LengthInt2 = digestData1LengthInt - 1;
            if (digestData1LengthInt2 < 0) {
                break;
            }
            digestData1LengthInt = digestData1LengthInt2 - 1;
            digestData1[digestData1LengthInt2] = (char) (encoded.charAt(digestData1LengthInt2) ^ 'Z');
        }
        return new String(digestData1);
    }
}
