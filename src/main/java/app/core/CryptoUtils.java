/*
 * Provides Base64 helpers that never insert line breaks, an MD5 hex digest, and AES in ECB mode
 * with PKCS5 padding, keyed by the UTF-8 bytes of a fixed string literal. aesEncrypt turns UTF-8
 * text into Base64 ciphertext and aesDecrypt reverses it; each returns null on any failure.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static final Charset utf8 = StandardCharsets.UTF_8;

    public static String encodeBase64(byte[] bArr) {
        return Base64.encodeToString(bArr, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String aesDecrypt(String str) {
        try {
            byte[] decodeBase64 = decodeBase64(str);
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Cipher.init throws unless the key is 16, 24 or 32 bytes long. That failure, bad
            // Base64 and bad padding all end in the catch with a null result.
            instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(utf8), "AES"));
            return new String(instance.doFinal(decodeBase64), utf8);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static String md5Hex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bArr);
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                // Pads single-digit hex so each byte gives two characters: 0x0A gives "a", written
                // as "0a", and byte -1 masked with 255 gives "ff". A full digest therefore yields
                // 32 characters.
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    stringBuffer.append("0");
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                } else {
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }
        // If MD5 is unavailable, the buffer is still empty and "" is returned.
        return stringBuffer.toString();
    }

    public static String aesEncrypt(String str) {
        try {
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(utf8), "AES"));
            return encodeBase64(instance.doFinal(str.getBytes(utf8)));
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
