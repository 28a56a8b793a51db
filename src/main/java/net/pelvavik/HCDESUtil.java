/*
 * Encrypts and decrypts strings in 8-character blocks with a 16-round DES-style routine from HCDes
 * and HCDesMakey. A key is expanded into 16 round keys. Encoding pads the text, runs each block
 * through the rounds in key order and returns hex text. Decoding hex-decodes, runs the same calls
 * with the round keys reversed, then trims the padding. encode and decode read the key from the
 * encKey system property on each call.
 */
package net.pelvavik;

public class HCDESUtil {

	public static String encoding(String message, String key) {
		byte[] theRoundKey = new byte[64];
		byte[] theKeyPermutation = new byte[56];
		byte[][] theKeyArray = new byte[16][48];
		StringBuffer theMess = new StringBuffer();
		StringBuffer theBuffer = new StringBuffer("12345678");
		String theDIV = "`";
		char[] masterKey1 = new char[8];
		char[] masterKey2 = new char[16];

		// MasterKey Permuted choice processing

		theKeyPermutation = HCDesMakey.Pc1(key);
		theKeyArray = HCDesMakey.makey(theKeyPermutation);

		String theMessage = message;
		StringBuffer theBlock = new StringBuffer(theMessage);

		// pad the message with spaces to a multiple of 8 bytes
		if (theMessage.length() % 8 != 0) {
			// The bound is computed once, before the loop runs; a 13-character message gets 8 - 5
			// = 3 spaces, making 16, while a length already divisible by 8 gets none.
			for (int i = 0; i < (8 - (theMessage.length() % 8)); i++)
				theBlock = theBlock.append(" ");
		}

		theMessage = theBlock.toString();

		// process the message in 8-byte blocks

		for (int a = 0; a < theMessage.length() / 8; a++) {
			byte[] theRoundBuffer = HCDes.tobinary(theMessage.substring(a * 8, (a + 1) * 8));

			theRoundBuffer = HCDes.Ip(theRoundBuffer); // initial permutation

			for (int i = 0; i < 16; i++) // 16 rounds
			{
				theRoundBuffer = HCDes.Encrypt(theRoundBuffer, theKeyArray[i]);
			}

			theRoundBuffer = HCDes.change(theRoundBuffer);
			theRoundBuffer = HCDes.Ip2(theRoundBuffer);
			theMess.append(HCDes.toascii(theRoundBuffer));
		}

		// The joined block output is hex-encoded, which is the form decoding expects as input.
		return HCDes.asciiString2hexString(theMess.toString());
	}

	public static String decoding(String message, String key) {
		byte[] theRoundKey = new byte[64];
		byte[] theKeyPermutation = new byte[56];
		byte[][] theKeyArray = new byte[16][48];
		StringBuffer theMess = new StringBuffer();
		StringBuffer theBuffer = new StringBuffer("12345678");
		String theDIV = "`";
		char[] masterKey1 = new char[8];
		char[] masterKey2 = new char[16];

		// MasterKey Permuted choice processing

		theKeyPermutation = HCDesMakey.Pc1(key);
		theKeyArray = HCDesMakey.makey(theKeyPermutation);

		String theMessage = HCDes.hexString2asciiString(message);
		StringBuffer theBlock2 = new StringBuffer();

		// process the message in 8-byte blocks
		for (int a = 0; a < theMessage.length() / 8; a++) {
			byte[] theRoundBuffer = HCDes.tobinary(theMessage.substring(a * 8, (a + 1) * 8));
			theRoundBuffer = HCDes.Ip(theRoundBuffer); // initial permutation

			for (int i = 15; i >= 0; i--) // 16 rounds, keys in reverse order
			{
				theRoundBuffer = HCDes.Encrypt(theRoundBuffer, theKeyArray[i]);
			}
			theRoundBuffer = HCDes.change(theRoundBuffer);
			theRoundBuffer = HCDes.Ip2(theRoundBuffer);
			theBlock2.append(HCDes.toascii(theRoundBuffer));
		}

		// Spaces the original message itself ended with are removed along with the padding.
		return theBlock2.toString().replaceAll(" +\\z", ""); // drop the space padding
	}

	public static String getEncKey() {
		// The property is read on every call, so changing it affects later encode and decode
		// calls; if it is unset, the default is used.
		String encKey = System.getProperty("encKey", "CHANGEME");
		return encKey;
	}

	public static String encode(String enc){
		String key = getEncKey();
		return encoding(enc,key);
	}
	
	public static String decode(String dec){
		String key = getEncKey();
		return decoding(dec,key);
	}
	
}
