/*
 * Standard Base64 encoder that turns each three input bytes into four characters from the alphabet
 * and pads a short tail with '='. The static block fills reverseIndex so that each alphabet
 * character maps back to its 6-bit value.
 */
package com.pelleren.vtcid.lib.util;

public final class Base64Encoder {

	private static final char[] alphabet;
	private static int[] reverseIndex;


	static {
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
				.toCharArray();
		reverseIndex = new int[128];

		for (int i = 0; i < alphabet.length; i++) {
			reverseIndex[alphabet[i]] = i;
		}
	}

	/**
	 * Encode an array of bytes to base64 string
	 * 
	 * @param input bytes to encode
	 * @return Base64 representation of the data
	 */
	public static String encode(byte[] input){
		int size = input.length;
		// The size rounds up to whole 4-character groups: 4 bytes give (4+2)/3*4 = 8 characters.
		char[] dataChar = new char[(size + 2) / 3 * 4];

		int i = 0;
		int j;

		byte b1;
		byte b2;
		byte b3;

		for (j = 0; i < size; j += 4) {

			b1 = input[i++];
			b2 = (i < size) ? input[i++] : 0;
			b3 = (i < size) ? input[i++] : 0;

			// Masking b2 and b3 with 255 stops sign extension of negative bytes, and the final &63
			// keeps six bits.
			dataChar[j] = alphabet[(b1 >> 2) & 63];
			dataChar[j + 1] = alphabet[((b1 << 4) | ((b2 & 255) >> 4)) & 63];
			dataChar[j + 2] = alphabet[((b2 << 2) | ((b3 & 255) >> 6)) & 63];
			dataChar[j + 3] = alphabet[b3 & 63];
		}

		// padding
		switch (size % 3) {

		case 1:
			dataChar[--j] = '=';
		case 2:
			dataChar[--j] = '=';
		default:
			break;
		}

		return (new String(dataChar));
		 
	}
}
