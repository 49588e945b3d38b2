package com.apptracker.android.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.apptracker.android.codec.XorDecoderAlpha;

public class CipherUtil {
    private static final byte[] emptyBytes = new byte[0];

    public static String encodePayload(String input) {
        // terminator byte, then zero padding up to a 16-byte boundary
        input = input + '\u0013';
        int sizeBytes = input.getBytes().length;
        if (sizeBytes % 16 != 0) {
            input = input + repeatChar('\u0000', 16 - (sizeBytes % 16));
        }
        byte[] output = randomAlphanumeric().getBytes();
        byte[] tmpSymKey = xorBytes(emptyBytes, output);
        if (tmpSymKey.length > 512) {
            byte[] newTmpSymKey = new byte[512];
            int i = 0;
            while (i < 512) {
                newTmpSymKey[i] = tmpSymKey[i];
                i++;
            }
            tmpSymKey = newTmpSymKey;
        }
        byte[] localBuffer = tmpSymKey;
        byte[] outputBuffer = output;
        for (int copyStart = 0; copyStart < sizeBytes; copyStart += 16) {
            byte[] hashBuffer;
            try {
                hashBuffer = MessageDigest.getInstance(XorDecoderAlpha.decode("")).digest(localBuffer);
            } catch (Exception e) {
                hashBuffer = hexToBytes(digestHex(localBuffer));
            }
            byte[] blockBytes = xorBytes(Arrays.copyOfRange(input.getBytes(), copyStart, copyStart + 16), hashBuffer);
            byte[] tempOutBuffer = new byte[(outputBuffer.length + blockBytes.length)];
            int i2 = 0;
            while (i2 < outputBuffer.length) {
                tempOutBuffer[i2] = outputBuffer[i2];
                i2++;
            }
            i2 = 0;
            while (i2 < blockBytes.length) {
                tempOutBuffer[outputBuffer.length + i2] = blockBytes[i2];
                i2++;
            }
            // next key: this block followed by the previous key, capped at 512 bytes
            tmpSymKey = new byte[(blockBytes.length + localBuffer.length)];
            i2 = 0;
            while (i2 < blockBytes.length) {
                tmpSymKey[i2] = blockBytes[i2];
                i2++;
            }
            i2 = 0;
            while (i2 < localBuffer.length) {
                tmpSymKey[blockBytes.length + i2] = localBuffer[i2];
                i2++;
            }
            if (tmpSymKey.length > 512) {
                byte[] newTmpSymKey = new byte[512];
                i2 = 0;
                while (i2 < 512) {
                    newTmpSymKey[i2] = tmpSymKey[i2];
                    i2++;
                }
                tmpSymKey = newTmpSymKey;
            }
            localBuffer = xorBytes(emptyBytes, tmpSymKey);
            outputBuffer = tempOutBuffer;
        }
        return Base64.encodeToString(outputBuffer, Base64.URL_SAFE | Base64.NO_WRAP).replace('=', '~');
    }

    private static byte[] xorBytes(byte[] data, byte[] key) {
        int i = 0;
        byte[] result = new byte[data.length];
        byte[] keyValue = key;
        int index = 0;
        while (i < data.length) {
            i++;
            result[index] = (byte) (data[index] ^ keyValue[index % keyValue.length]);
            index++;
        }
        return result;
    }

    private static String toHexString(byte[] input) {
        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            String str = Integer.toString((b & 255) + 256, 16);
            sb.append(str.substring(1));
        }
        return sb.toString();
    }

    public static String decodePayload(String encodedBytes) {
        try {
            byte[] bytes = Base64.decode(encodedBytes.replace('~', '='), Base64.URL_SAFE | Base64.NO_WRAP);
            int fileSize = bytes.length;
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            // the first 16 bytes seed the key chain
            byte[] symKey = xorBytes(emptyBytes, Arrays.copyOfRange(bytes, 0, 16));
            int index = 16;
            while (index < fileSize) {
                byte[] blockBytes;
                if (index + 16 > fileSize) {
                    blockBytes = Arrays.copyOfRange(bytes, index, fileSize - 1);
                } else {
                    blockBytes = Arrays.copyOfRange(bytes, index, index + 16);
                }
                byte[] hashBuffer;
                try {
                    hashBuffer = MessageDigest.getInstance(XorDecoderEpsilon.decode("")).digest(symKey);
                } catch (Exception e) {
                    hashBuffer = hexToBytes(digestHex(symKey));
                }
                try {
                    byteOutputStream.write(xorBytes(blockBytes, hashBuffer));
                } catch (Exception e2) {
                }
                byte[] nextSymKey = new byte[(blockBytes.length + symKey.length)];
                int i = 0;
                while (i < blockBytes.length) {
                    nextSymKey[i] = blockBytes[i];
                    i++;
                }
                i = 0;
                while (i < symKey.length) {
                    nextSymKey[blockBytes.length + i] = symKey[i];
                    i++;
                }
                symKey = xorBytes(emptyBytes, nextSymKey);
                index += 16;
            }
            // strip the zero padding and the terminator byte
            byte[] rawContent = byteOutputStream.toByteArray();
            int contentEnd = rawContent.length - 1;
            while (rawContent[contentEnd] == (byte) 0) {
                contentEnd--;
            }
            if (rawContent[contentEnd] == (byte) 19) {
                contentEnd--;
            }
            byte[] finalBytes = new byte[(contentEnd + 1)];
            System.arraycopy(rawContent, 0, finalBytes, 0, contentEnd + 1);
            return new String(finalBytes);
        } catch (Exception e3) {
            Logger.logException("", e3);
        }
        return null;
    }

    private static String randomAlphanumeric() {
        String alphaNumeric = XorDecoderAlpha.decode("");
        int len = 16;
        String result = "";
        while (len > 0) {
            int r = (int) (Math.random() * 62.0d);
            result = result + alphaNumeric.substring(r, r + 1);
            len--;
        }
        return result;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] buf = new byte[1];
        int hexLen = hex.length();
        int l = 0;
        while (l < Math.ceil((double) (hexLen / 2))) {
            String aByte;
            try {
                aByte = hex.substring(l * 2, (l * 2) + 2);
            } catch (Exception e) {
                aByte = hex.substring(l * 2, (l * 2) + 1) + XorDecoderAlpha.decode("");
            }
            byte bt = (byte) Integer.parseInt(aByte, 16);
            try {
                buf[l] = bt;
            } catch (Exception e2) {
                // grow the buffer by one byte
                byte[] nb = new byte[(buf.length + 1)];
                int nbi = 0;
                while (nbi < buf.length) {
                    nb[nbi] = buf[nbi];
                    nbi++;
                }
                nb[nb.length - 1] = bt;
                buf = nb;
            }
            l++;
        }
        return buf;
    }

    private static String repeatChar(char c, int times) {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        while (i < times) {
            i++;
            sb.append(c);
        }
        return sb.toString();
    }

    public static String digestHex(byte[] bytes) {
        String outStr = "";
        try {
            return toHexString(MessageDigest.getInstance(XorDecoderEpsilon.decode("")).digest(bytes));
        } catch (Exception e) {
            return outStr;
        }
    }

    private static byte[] deriveKey(byte[] rawKey) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance(XorDecoderEpsilon.decode(""));
        SecureRandom sr = SecureRandom.getInstance(XorDecoderAlpha.decode(""), XorDecoderEpsilon.decode(""));
        sr.setSeed(rawKey);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    private static void appendHexByte(StringBuffer out, byte byteToHex) {
        String hexChars = "0123456789ABCDEF";
        out.append(hexChars.charAt((byteToHex >> 4) & 15)).append(hexChars.charAt(byteToHex & 15));
    }

    private static String bytesToHex(byte[] bs) {
        int i = 0;
        if (bs == null) {
            return "";
        }
        StringBuffer str = new StringBuffer(bs.length * 2);
        while (i < bs.length) {
            i++;
            appendHexByte(str, bs[i - 1]);
        }
        return str.toString();
    }

    public static String encrypt(String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return bytesToHex(aesEncrypt(deriveKey(emptyBytes), cleartext.getBytes()));
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, XorDecoderAlpha.decode(""));
        Cipher cipher = Cipher.getInstance(XorDecoderEpsilon.decode(""));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }
}
