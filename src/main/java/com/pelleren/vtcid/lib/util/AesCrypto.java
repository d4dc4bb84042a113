/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding. The key is the MD5 digest of a
 * password, and one fixed IV is shared by every instance. The constructor derives the key and
 * creates a single Cipher that encrypt and decrypt re-initialise before each use, so one object
 * can switch modes between calls. Each crypto failure is logged and turned into a null return
 * instead of an exception. Because the Cipher is shared mutable state, an instance should not be
 * used by two threads at once.
 */
package com.pelleren.vtcid.lib.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	private static final Logger logger = Logger.getLogger(AesCrypto.class
			.getName());
	private Cipher cipher;
	private SecretKey secretKey;
	private IvParameterSpec ivSpec;
	private static String transformation = "AES/CBC/PKCS5PADDING";
	private static String algorithm = "AES";
	private static String digestAlgorithm = "MD5";
	/**
	 * Static, so every instance uses the same IV bytes; CBC requires the IV to be exactly one AES
	 * block of 16 bytes.
	 */
	private static byte[] ivBytes = "pmud()&&^^%%$$**".getBytes();

	public AesCrypto(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
			// MD5 always yields 16 bytes, so the key is AES-128 whatever the password length;
			// getBytes uses the platform default charset, so both sides must encode the password
			// the same way.
			secretKey = new SecretKeySpec(md.digest(password.getBytes()),
					algorithm);
			cipher = Cipher.getInstance(transformation);
			ivSpec = new IvParameterSpec(ivBytes);
		} catch (NoSuchAlgorithmException ex) {
			logger.log(Level.SEVERE, "No such algorithm " + algorithm);
		} catch (NoSuchPaddingException ex) {
			logger.log(Level.SEVERE, "No such padding PKCS5");
		}
	}

	public byte[] encrypt(byte[] input) {
		byte[] encryptedText = null;
		try {
			// Re-initialising on each call resets the mode and the CBC chaining state, which is
			// what lets encrypt and decrypt alternate on one instance.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
			// Encrypt the cleartext
			encryptedText = cipher.doFinal(input);
		} catch (InvalidKeyException ex) {
			logger.log(
					Level.SEVERE,
					"Invalid key  (invalid encoding, wrong length, uninitialized, etc).");
		} catch (InvalidAlgorithmParameterException ex) {
			logger.log(Level.SEVERE,
					"Invalid or inappropriate algorithm parameters for "
							+ algorithm);
		} catch (IllegalBlockSizeException ex) {
			logger.log(Level.SEVERE,
					"The length of data provided to a block cipher is incorrect");
		} catch (BadPaddingException ex) {
			logger.log(
					Level.SEVERE,
					"The input data but the data is not padded properly.");
		}
		return encryptedText;
	}

	public String decrypt(byte[] buffer) {
		String decryptedText = null;
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			// A wrong key or altered data usually ends in BadPaddingException here, which is
			// logged and makes the method return null.
			byte[] plainText = cipher.doFinal(buffer);
			// The bytes are decoded with the default charset, so only text that was encrypted as
			// bytes of that charset round-trips exactly.
			decryptedText = new String(plainText);
		} catch (InvalidKeyException ex) {
			logger.log(
					Level.SEVERE,
					"Invalid key  (invalid encoding, wrong length, uninitialized, etc).");
		} catch (InvalidAlgorithmParameterException ex) {
			logger.log(Level.SEVERE,
					"Invalid or inappropriate algorithm parameters for "
							+ algorithm);
		} catch (IllegalBlockSizeException ex) {
			logger.log(Level.SEVERE,
					"The length of data provided to a block cipher is incorrect");
		} catch (BadPaddingException ex) {
			logger.log(
					Level.SEVERE,
					"The input data but the data is not padded properly.");
		}
		return decryptedText;
	}
}
