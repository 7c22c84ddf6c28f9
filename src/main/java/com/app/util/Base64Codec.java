/*
 * Converts bytes to and from Base64 text using two lookup tables built once in the static block.
 * encode walks the input in three-byte groups, turning each into four six-bit table indexes, then
 * pads a one- or two-byte tail. decode first compacts out whitespace and checks the length, then
 * decodes every full quadruple and handles padding only in the last one, trimming the output array
 * to the real byte count.
 */
package com.app.util;

/**
 * Standard-alphabet Base64 with "=" padding and no line breaks. decode skips space, tab, CR and
 * LF, and returns null for malformed input.
 */
public final class Base64Codec {

	private static final int ASCII_SIZE = 128;
	private static final int ALPHABET_SIZE = 64;
	private static final int BITS_PER_GROUP = 24;
	private static final int BYTE_BITS = 8;
	private static final int REMAINDER_16 = 16;
	private static final int CHARS_PER_GROUP = 4;
	private static final int SIGN_MASK = -128;

	/**
	 * Indexed by ASCII code; -1 marks characters outside the alphabet, which isBase64Char relies
	 * on.
	 */
	private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];

	private static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];
	private static final char PAD_CHAR = '=';
	/**
	 * Fixed false, so both tables use '+' and '/' for 62 and 63 and the '-' and '_' branches never
	 * run.
	 */
	private static final boolean URL_SAFE = false;
	static {
		
		// Every slot starts at -1 so '=' and any character not set below are rejected by
		// isBase64Char.
		for (int i = 0; i < ASCII_SIZE; i++) {
			DECODE_TABLE[i] = -1;
		}
		// A-Z
		for (int i = 'Z'; i >= 'A'; i--) {
			// A maps to 0 and Z to 25; lower case follows at 26..51 and digits at 52..61.
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		// a-z
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}    
		// 0-9
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		if (URL_SAFE) {
			DECODE_TABLE['-'] = 62;
			DECODE_TABLE['_'] = 63;
		} else {
			DECODE_TABLE['+'] = 62;
			DECODE_TABLE['/'] = 63;
		}

		// ENCODE_TABLE is the inverse of DECODE_TABLE: index 0..25 gives 'A'..'Z', and e.g. index
		// 27 below gives 'b'.
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		int i = 0;
		
		for (int j = 26; j <= 51; j++, i++) {
			ENCODE_TABLE[j] = (char) ('a' + i);
		}
		i = 0;
		for (int j = 52; j <= 61; j++, i++) {
			ENCODE_TABLE[j] = (char) ('0' + i);
		}
		if (URL_SAFE) {
			ENCODE_TABLE[62] = '-';
			ENCODE_TABLE[63] = '_';
		} else {
			ENCODE_TABLE[62] = '+';
			ENCODE_TABLE[63] = '/';
		}

	}

	/**
	 * Compacts the array in place and returns the new length; characters past that length are
	 * stale and must not be read.
	 */
	private static int removeWhitespace(char[] base64ByteQueue) {
		if (base64ByteQueue == null) {
			return 0;
		}

		// Stable compaction: newSize never passes j, so each kept character moves left and keeps
		// its order.
		int newSize = 0;
		int len = base64ByteQueue.length;
		for (int j = 0; j < len; j++) {
			if (!isWhitespace(base64ByteQueue[j])) {
				base64ByteQueue[newSize++] = base64ByteQueue[j];
			}
		}
		return newSize;
	}

	public static String encode(byte[] raw) {
		if (raw == null) {
			return null;
		}

		int size = raw.length * 8;
		if (size == 0) {
			return "";
		}

		// remainder is 0, 8 or 16 because the bit count is a multiple of 8; e.g. 4 bytes give 32
		// bits, one full group, remainder 8.
		int remainder = size % BITS_PER_GROUP;
		// number of complete 3-byte groups
		int encodedCharSize = size / BITS_PER_GROUP;
		// Four characters per started 3-byte group, e.g. 5 bytes is 40 bits, one full group with
		// remainder 16, so 8 characters.
		char[] encodedChars = new char[(remainder != 0 ? encodedCharSize + 1 : encodedCharSize) * CHARS_PER_GROUP];

		int i = 0;
		int j = 0;
		for (; i < encodedCharSize; i++) {
			byte b0 = raw[j++];
			byte b1 = raw[j++];
			byte b2 = raw[j++];

			// b1L keeps b1's low four bits and b0L keeps b0's low two; each moves into the next
			// six-bit index.
			byte b1L = (byte) (b1 & 0x0F);
			byte b0L = (byte) (b0 & 0x03);

			// >> sign-extends negative bytes; the XOR clears the copied bits so the index stays in
			// 0..63, e.g. 0xFF gives 63.
			byte q0 = (byte) (((b0 & SIGN_MASK) == 0) ? (b0 >> 2)
					: ((b0 >> 2) ^ 0xC0));
			byte q1 = (byte) (((b1 & SIGN_MASK) == 0) ? (b1 >> 4)
					: ((b1 >> 4) ^ 0xF0));
			byte q2 = (byte) (((b2 & SIGN_MASK) == 0) ? (b2 >> 6)
					: ((b2 >> 6) ^ 0xFC));

			int encodedCharIndex = i * CHARS_PER_GROUP;

			// Indexes are b0's top six bits, then b0's low two over b1's top four, then b1's low
			// four over b2's top two, then b2's low six; all stay within 0..63.
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[q0];
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[q1 | (b0L << 4)];
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[(b1L << 2) | q2];
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[b2 & 0x3F];
		}

		// i now equals the number of full groups, so the tail starts right after their characters.
		int encodedCharIndex = i * CHARS_PER_GROUP;
		// A remainder of 8 bits is one trailing byte, giving two characters plus "=="; 16 bits is
		// two bytes, giving three characters plus "=".
		if (remainder == BYTE_BITS) {
			byte b0 = raw[j];
			byte b0L = (byte) (b0 & 0x03);
			byte q0 = (byte) (((b0 & SIGN_MASK) == 0) ? (b0 >> 2)
					: ((b0 >> 2) ^ 0xC0));

			encodedChars[encodedCharIndex++] = ENCODE_TABLE[q0];
			// b0's low two bits move to the top of the six-bit index with four zero bits below,
			// e.g. 0x01 gives index 16, 'Q'.
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[b0L << 4];
			encodedChars[encodedCharIndex++] = PAD_CHAR;
			encodedChars[encodedCharIndex++] = PAD_CHAR;
		} else if (remainder == REMAINDER_16) {
			byte b0 = raw[j++];
			byte b1 = raw[j++];
			byte b1L = (byte) (b1 & 0x0F);
			byte b0L = (byte) (b0 & 0x03);

			byte q0 = (byte) (((b0 & SIGN_MASK) == 0) ? (b0 >> 2)
					: ((b0 >> 2) ^ 0xC0));
			byte q1 = (byte) (((b1 & SIGN_MASK) == 0) ? (b1 >> 4)
					: ((b1 >> 4) ^ 0xF0));

			encodedChars[encodedCharIndex++] = ENCODE_TABLE[q0];
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[q1 | (b0L << 4)];
			// b1's low four bits shifted left two; the last two bits of this index are always
			// zero.
			encodedChars[encodedCharIndex++] = ENCODE_TABLE[(b1L << 2)];
			encodedChars[encodedCharIndex++] = PAD_CHAR;
		}
		return new String(encodedChars);
	}

	private static boolean isWhitespace(char octect) {
		return ((octect == ' ') || (octect == '\r') || (octect == '\n') || (octect == '\t'));
	}

	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}

		// Works on the array from toCharArray, so the compaction in removeWhitespace leaves the
		// caller's string as it was.
		char[] base64Data = encoded.toCharArray();
		// remove whitespace characters (space, tab, CR, LF)
		int len = removeWhitespace(base64Data);

		// After whitespace is removed, the length must be a multiple of 4; an empty or
		// all-whitespace input gives an empty array.
		if (len % CHARS_PER_GROUP != 0) {
			return null;// should be divisible by four
		}

		int numberQuadruple = len / CHARS_PER_GROUP;
		if (numberQuadruple == 0) {
			return new byte[0];
		}
		// Sized for full groups; padded endings copy into a shorter array below.
		byte[] decodedData = new byte[numberQuadruple * 3];
		char firstChar, secondChar, thirdChar, fourthChar;
		int encodedIndex = 0;
		int dataIndex = 0;

		// Every quadruple except the last must be four alphabet characters; "=" is accepted only
		// in the final one.
		for (int i = 0; i < numberQuadruple - 1; i++) {

			// The assignments inside the checks fill the four chars; short-circuiting stops at the
			// first bad one and returns null.
			if (!isBase64Char(firstChar = base64Data[dataIndex++])
					|| !isBase64Char(secondChar = base64Data[dataIndex++])
					|| !isBase64Char(thirdChar = base64Data[dataIndex++])
					|| !isBase64Char(fourthChar = base64Data[dataIndex++])) {
				return null;// if found "no data" just return null
			}

			byte b0 = DECODE_TABLE[firstChar];
			byte b1 = DECODE_TABLE[secondChar];
			byte b2 = DECODE_TABLE[thirdChar];
			byte b3 = DECODE_TABLE[fourthChar];

			// Reassembles 24 bits: b0's six bits and b1's top two form the first byte, and so on;
			// the byte cast keeps the low eight bits.
			decodedData[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);            
			decodedData[encodedIndex++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2)  & 0xf);
			decodedData[encodedIndex++] = (byte) (b2 << 6 | b3);
		}

		// The first two characters of the last quadruple must be data in every case, since even
		// "==" padding carries one byte.
		if (!isBase64Char(firstChar = base64Data[dataIndex++])
				|| !isBase64Char(secondChar = base64Data[dataIndex++])) {
			return null; 
		}

		byte b0 = DECODE_TABLE[firstChar];
		byte b1 = DECODE_TABLE[secondChar];

		thirdChar = base64Data[dataIndex++];
		fourthChar = base64Data[dataIndex];
		if (!isBase64Char(thirdChar) || !isBase64Char(fourthChar)) {
			if (isPad(thirdChar) && isPad(fourthChar)) { 
				// With "==", the low four bits of the second character must be zero, else null.
				if ((b1 & 0xf) != 0) {
					return null;
				}
				// l0 counts the bytes from the earlier quadruples, e.g. 3 quadruples give 6, so
				// the result here is 7 bytes.
				int l0 = (numberQuadruple - 1) * 3;
				byte[] tmp = new byte[l0 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, l0);
				// encodedIndex equals l0 here because the loop wrote exactly three bytes per
				// earlier quadruple.
				tmp[encodedIndex] = (byte) (b0 << 2 | b1 >> 4);
				return tmp;
			} else if (!isPad(thirdChar) && isPad(fourthChar)) { 
				int b2 = DECODE_TABLE[thirdChar];
				// With a single "=", the low two bits of the third character must be zero.
				if ((b2 & 0x3) != 0) {
					return null;
				}
				int l0 = (numberQuadruple - 1) * 3;
				byte[] tmp = new byte[l0 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, l0);
				tmp[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
				// Second byte is b1's low four bits over bits 5..2 of b2.
				tmp[encodedIndex] = (byte) (((b2 >> 2) & 0xf) | (b1 & 0xf) << 4); 
				return tmp;
			} else {
				
				// Reached when a pad precedes a data character or a non-alphabet character
				// appears.
				return null;
			}
		} 
		// No padding: the last quadruple yields three full bytes and decodedData is returned at
		// full size.
		byte b2 = DECODE_TABLE[thirdChar];
		byte b3 = DECODE_TABLE[fourthChar];

		decodedData[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
		decodedData[encodedIndex++] = (byte) ((b1 & 0xf) << 4 | (b2 >> 2)  & 0xf);
		decodedData[encodedIndex++] = (byte) (b3 | b2 << 6);
		

		return decodedData;
	}

	private static boolean isPad(char octect) {
		return (octect == PAD_CHAR);
	}

	private static boolean isBase64Char(char c) {
		// The range check keeps chars of 128 or more from indexing past the table.
		return ((c < ASCII_SIZE) && (DECODE_TABLE[c] != -1));
	}

}
