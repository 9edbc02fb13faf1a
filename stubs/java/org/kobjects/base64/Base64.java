// Stand-in for kobjects' Base64 (org.kobjects.base64), which no registry serves: encode hands on
// to java.util.Base64 (standard alphabet, padded, no line breaks).
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
