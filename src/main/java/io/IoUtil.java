/*
 * Copies streams or readers through a fixed buffer until end of input and counts what was copied,
 * pinning the count at -1 once it would pass Integer.MAX_VALUE. The readBytes variants gather a
 * whole source into memory.
 */
package io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtil {

	/**
	 * 0x1000 is 4096 bytes or chars per read call.
	 */
	public static final int BUFFER_SIZE = 0x1000;

	public static byte[] readBytes(Reader reader, String encoding) throws IOException {
		StringWriter writer = new StringWriter();
		copy(reader, writer);
		writer.flush();
		// getBytes throws UnsupportedEncodingException, an IOException, for an unknown charset
		// name.
		return writer.toString().getBytes(encoding);
	}
	
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		out.flush();
		return out.toByteArray();
	}
	
	// Adds a to b; yields -1 on overflow and leaves a negative b unchanged
	protected static int addCapped(int a, int b) {
		// Example: a=10 and b=Integer.MAX_VALUE-5 leave only 5 of headroom, so -1 results, and
		// that -1 then stays for every later chunk.
		if (b >= 0)
			b = b <= Integer.MAX_VALUE - a ? b + a : -1;
		return b;
	}
	
	public static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int readLength;
		int totalLength = 0;
		while ((readLength = in.read(buffer)) >= 0) {
			out.write(buffer, 0, readLength);
			totalLength = addCapped(readLength, totalLength);
		}
		out.flush();
		return totalLength;
	}
	
	public static int copy(Reader reader, Writer writer) throws IOException {
		char[] buffer = new char[BUFFER_SIZE];
		int readLength;
		int totalLength = 0;
		while ((readLength = reader.read(buffer)) >= 0) {
			writer.write(buffer, 0, readLength);
			totalLength = addCapped(readLength, totalLength);
		}
		writer.flush();
		return totalLength;
	}
	
}
