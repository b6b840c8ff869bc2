/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and turns the digest into a string with
 * c_2.a. A missing SHA-1 algorithm is rethrown as the library's internal-error exception.
 */
package com.tencent.cos.xml.util;

import com.tencent.cos.xml.util.c_2;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

    public static String sha1(String str) throws com.tencent.cos.xml.e.a_2 {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
            result =  c_2.a(messageDigest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new com.tencent.cos.xml.e.a_2(com.tencent.cos.xml.d.a_2.INTERNAL_ERROR.getCode(), e);
        }

        return result;

    }
}
