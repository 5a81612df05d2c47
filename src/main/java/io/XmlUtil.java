/*
 * Parses an in-memory XML document with a SAX parser that sends events to the caller's handler,
 * returning true only on success. A null handler or null data gives false, and so does any
 * exception during setup or parsing, which is logged and swallowed.
 */
package io;

import app.io.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public final class XmlUtil {
	
	public static boolean parse(DefaultHandler handler, byte[] data) {
		boolean result = false;
		if (handler != null && data != null) {
			try {
				InputStream input = new ByteArrayInputStream(data);
		        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		        // Do not resolve external entities
		        trySetFeature(saxPF, "http://xml.org/sax/features/external-general-entities", false);
		        // Each feature is requested separately, so a parser that rejects one still gets
		        // the other.
		        trySetFeature(saxPF, "http://xml.org/sax/features/external-parameter-entities", false);
		        SAXParser saxP = saxPF.newSAXParser();
		        saxP.parse(input, handler);
		        // Skipped when parse throws; closing a ByteArrayInputStream has no effect, so
		        // nothing stays open.
		        input.close();
		        // Reached only if the whole document parsed without an exception, including any
		        // thrown from the handler.
		        result = true;
			}
			catch (Exception e) {
				Logger.error("XMLUtil", e);
			}
		}
		return result;
	}

	private static void trySetFeature(SAXParserFactory factory, String name, boolean value) {
		try {
			factory.setFeature(name, value);
		} catch (Exception e) {
			// feature not supported by this parser; keep its default
		}
	}

}
