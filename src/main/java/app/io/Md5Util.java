/*
 * Computes the MD5 digest of a UTF-8 string or of a file's full contents and returns it as 32
 * lowercase hex characters.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * MD5Util
 */
public class Md5Util {
	private Md5Util() {
	}

	public static String md5(String s) {
		// Stays empty if hashing throws, so on failure this overload returns an empty string
		// rather than null.
		String hash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				hexString.append(String.format("%02X", aMessageDigest));
			}
			hash = hexString.toString().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;
	}

	public static String md5(File file) {
		// Unlike the string overload, a failure here, such as a missing file, returns null.
		String result = null;
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(file);
			DigestInputStream dis = new DigestInputStream(fis,digester);
			byte[] buffer = new byte[4096];
			while (dis.read(buffer) > -1);
			digester = dis.getMessageDigest();
			dis.close();
			byte[] bytesHash = digester.digest();

			StringBuilder builder = new StringBuilder();
			for (byte b : bytesHash) {
				builder.append(String.format("%02X", b));
			}
			result = builder.toString().toLowerCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
