/*
 * DES building blocks on arrays of single bits: conversion between 8-character strings, hex text
 * and 64-bit arrays, the initial permutation and its inverse, one Feistel round, and a half swap.
 * IP, IP2 and P hold one-based bit positions for permute, and the static block fills IP and IP2
 * once. In DES order a block goes through Ip, sixteen Encrypt calls with one 48-bit round key
 * each, then change, then Ip2.
 */
package net.pelvavik;

// DES block steps (FIPS 46); bits are byte[] of 0 and 1, high bit first.
public class HCDes {
	static final int[] IP = new int[64], IP2 = new int[64];
	static final int[] P = { 16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10, 2, 8, 24, 14, 32, 27, 3, 9, 19,
			13, 30, 6, 22, 11, 4, 25 };
	// S1..S8, 64 hex digits a box, row by row
	static final String S = "e4d12fb83a6c59070f74e2d1a6cb953841e8d62bfc973a50fc8249175b3ea06d"
			+ "f18e6b34972dc05a3d47f28ec01a69b50e7ba4d158c6932fd8a13f42b67c05e9"
			+ "a09e63f51dc7b428d709346a285ecbf1d6498f30b12c5ae71ad069874fe3b52c"
			+ "7de3069a1285bc4fd8b56f03472c1ae9a690cb7df13e52843f06a1d8945bc72e"
			+ "2c417ab6853fd0e9eb2c47d150fa3986421bad78f9c5630eb8c71e2d6f09a453"
			+ "c1af92680d34e75baf427c9561de0b389ef528c3704a1db6432c95fabe17608d"
			+ "4b2ef08d3c975a61d0b7491ae35c2f8614bdc37eaf6805926bd814a7950fe23c"
			+ "d2846fb1a93e50c71fd8a374c56b0e927b419ce206adf35821e74a8dfc90356b";

	static {
		for (int i = 0; i < 64; i++) {
			// Worked: i=0 gives 58, i=1 gives 50, i=8 gives 60 and i=32 gives 49, so each column
			// steps down by 8 and the second half starts on odd positions.
			IP[i] = (i < 32 ? 58 : 49) + 2 * (i / 8) - 8 * (i % 8);
			// Stores the inverse mapping, so permuting by IP2 after IP gives back the original
			// bits.
			IP2[IP[i] - 1] = i + 1;
		}
	}

	// out[i] = in[table[i] - 1]
	public static byte[] permute(byte[] in, int[] table) {
		byte[] out = new byte[table.length];
		for (int i = 0; i < table.length; i++)
			out[i] = in[table[i] - 1];
		return out;
	}

	public static byte[] tobinary(String s) {
		byte[] bits = new byte[64];
		for (int i = 0; i < 64; i++)
			bits[i] = (byte) (s.charAt(i / 8) >> (7 - i % 8) & 1);
		return bits;
	}

	public static byte[] Ip(byte[] bits) {
		return permute(bits, IP);
	}

	public static byte[] Ip2(byte[] bits) {
		return permute(bits, IP2);
	}

	// one round: L' = R, R' = L xor f(R, key)
	public static byte[] Encrypt(byte[] block, byte[] key) {
		byte[] out = new byte[64], f = new byte[32];
		for (int g = 0; g < 8; g++) {
			int six = 0;
			for (int k = 0; k < 6; k++) // expansion E, xor key
				six = six << 1 | block[32 + (4 * g + k + 31) % 32] ^ key[6 * g + k];
			// row from the outer bits, column from the inner four
			int v = Character.digit(S.charAt(64 * g + (six & 32 | (six & 1) << 4 | six >> 1 & 15)), 16);
			for (int k = 0; k < 4; k++)
				f[4 * g + k] = (byte) (v >> (3 - k) & 1);
		}
		f = permute(f, P);
		for (int i = 0; i < 32; i++) {
			out[i] = block[32 + i];
			out[32 + i] = (byte) (block[i] ^ f[i]);
		}
		return out;
	}

	public static byte[] change(byte[] bits) {
		byte[] out = new byte[64];
		for (int i = 0; i < 64; i++)
			out[i] = bits[(i + 32) % 64];
		return out;
	}

	public static StringBuffer toascii(byte[] bits) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 64; i += 8) {
			int c = 0;
			for (int k = 0; k < 8; k++)
				c = c << 1 | bits[i + k];
			text.append((char) c);
		}
		return text;
	}

	public static String asciiString2hexString(String s) {
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
			hex.append(String.format("%02x", (int) s.charAt(i)));
		return hex.toString();
	}

	public static String hexString2asciiString(String hex) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < hex.length(); i += 2)
			s.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		return s.toString();
	}
}
