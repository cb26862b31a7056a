/*
 * Computes the MD5 digest of a byte array and returns it as a 32-character lowercase hex string,
 * or null if the digest step throws.
 */
package com.aldevik.finance;

import java.security.MessageDigest;

public class Md5Util {

	private Md5Util(){}
	
	public static final String getMessageDigest(byte[] buffer){
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String temp = null;
		try {
			MessageDigest mda = MessageDigest.getInstance("MD5");
			mda.update(buffer);
			
			byte[]md = mda.digest();// MD5.length=16
			int k=0;
			char[] str = new char[md.length*2];
			for(int i=0;i<md.length;i++){
				byte byte0 = md[i];
				// Each byte gives two hex digits, high nibble first, so byte 0xA3 gives "a3"; the
				// & 0xf drops the sign bits that widening a negative byte adds.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
				
			}
			temp = new String(str);
			
		} catch (Exception e) {
		}
		return temp;
	}
	
	
}
