/*
 * Checks HCDESUtil against a fixed ciphertext for one key, and checks round trips with the default
 * key, including a leading space and empty input.
 */
package net.pelvavik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HCDESUtilTest {
	/**
	 * 32 hex digits are two 8-byte blocks for the 12-character text.
	 */
	static final String HEX = "6364a160ea2448adbf7349b5876410b0";

	@Test
	public void encodingIsStandardDes() {
		assertEquals(HEX, HCDESUtil.encoding("Hello world!", "secret12"));
	}

	@Test
	public void decodingGivesTextBack() {
		assertEquals("Hello world!", HCDESUtil.decoding(HEX, "secret12"));
	}

	@Test
	public void builtInKeyKeepsSpaceAtBlockEdge() {
		assertEquals(" my pass 1234", HCDESUtil.decode(HCDESUtil.encode(" my pass 1234")));
		assertEquals("", HCDESUtil.decode(HCDESUtil.encode("")));
		// Sets a JVM-wide property that stays set afterwards, and encode is then expected to give
		// the same result as the explicit key.
		System.setProperty("encKey", "secret12");
		assertEquals(HEX, HCDESUtil.encode("Hello world!"));
	}
}
