/*
 * Derives sixteen 48-bit DES round keys from an 8-character key. Pc1 selects 56 bits, and makey
 * then rotates the C and D halves by a running shift total and applies PC2 once per round.
 */
package net.pelvavik;

// DES key schedule (FIPS 46).
public class HCDesMakey {
	static final int[] PC1 = { 57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 27, 19, 11,
			3, 60, 52, 44, 36, 63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13,
			5, 28, 20, 12, 4 };
	static final int[] PC2 = { 14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
			41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32 };
	static final int[] SHIFTS = { 1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1 };

	public static byte[] Pc1(String key) {
		return HCDes.permute(HCDes.tobinary(key), PC1);
	}

	public static byte[][] makey(byte[] cd) {
		byte[][] keys = new byte[16][];
		for (int r = 0, n = 0; r < 16; r++) {
			// n is cumulative, and the SHIFTS sum to 28, so round 16 brings each half back to its
			// start.
			n += SHIFTS[r];
			byte[] shifted = new byte[56];
			for (int i = 0; i < 56; i++) // C and D each rotated left by n
				shifted[i] = cd[i / 28 * 28 + (i + n) % 28];
			keys[r] = HCDes.permute(shifted, PC2);
		}
		return keys;
	}
}
