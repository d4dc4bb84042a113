/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits, or null if the platform has no
 * MD5 implementation.
 */
package com.pelleren.vtcid.lib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
	
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.reset();
            // getBytes uses the platform default charset, so non-ASCII input hashes the same only
            // where that charset matches.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            
	        int len = messageDigest.length;
	        StringBuilder hex = new StringBuilder(len<<1);
	        for (int i = 0; i < len; i++) {
	        	// Each byte becomes two hex digits, high nibble first; masking avoids sign
	        	// extension, so 0xAB yields "ab".
	        	hex.append(Character.forDigit((messageDigest[i] & 0xf0) >> 4, 16));
	        	hex.append(Character.forDigit(messageDigest[i]& 0x0f, 16));
	        }
	        return hex.toString();
        	

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

}
