/*
 * Opens the zip once and does all parsing in the constructor: container.xml gives the OPF path,
 * OpfHandler collects title, manifest, spine and NCX href, NcxHandler fills toc, and the spine
 * becomes the chapter list labelled from matching toc entries. Every href becomes a zip path
 * through resolve against the file that named it. The getters return the built lists directly, and
 * text or streams are read from the still-open zip until close.
 */
package com.quavivex.lereader.core.bookformats;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.IoUtil;
import io.XmlUtil;

/**
 * An EPUB file (such as &lt;bookdir&gt;/&lt;id&gt;.epub): container.xml leads to the OPF
 * package, whose manifest and spine give the chapters in reading order and whose NCX gives the
 * table of contents. Paths are full paths inside the zip.
 */
public class EpubBook {
	private final ZipFile zip;
	private String title;
	private final List<ChapterRef> chapters = new ArrayList<ChapterRef>();
	private final ArrayList<TocNode> toc = new ArrayList<TocNode>();

	public EpubBook(File file) throws IOException {
		zip = new ZipFile(file);
		// A one-element array lets the anonymous handler store its result; only the first rootfile
		// is kept.
		final String[] opfPath = new String[1];
		parse("META-INF/container.xml", new XmlHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes atts) {
				if ("rootfile".equals(name(qName)) && opfPath[0] == null) {
					opfPath[0] = atts.getValue("full-path");
				}
			}
		});
		if (opfPath[0] == null) {
			throw new IOException("no package in " + file);
		}
		OpfHandler opf = new OpfHandler();
		parse(opfPath[0], opf);
		title = opf.title.toString().trim();
		// In NcxHandler a TocNode's title holds the resolved content path and its id holds the
		// label text, so this map goes from path to label; the first entry for a path wins, which
		// matters when several entries point at anchors in one file.
		Map<String, String> labels = new HashMap<String, String>();
		if (opf.ncx != null) {
			NcxHandler ncx = new NcxHandler(resolve(opfPath[0], opf.ncx));
			parse(resolve(opfPath[0], opf.ncx), ncx);
			for (TocNode node : toc) {
				if (!labels.containsKey(node.getTitle())) {
					labels.put(node.getTitle(), node.getId());
				}
			}
		}
		// Spine idrefs absent from the manifest are skipped; index comes from the list size, so
		// indexes stay 0-based and gapless.
		for (String idref : opf.spine) {
			String href = opf.manifest.get(idref);
			if (href != null) {
				String path = resolve(opfPath[0], href);
				String label = labels.get(path);
				chapters.add(new ChapterRef(label != null ? label : "", path, chapters.size()));
			}
		}
		// Each toc entry gets the index of the chapter whose path it points to; entries matching
		// no chapter are left untouched here, and if paths repeat the last match wins.
		for (TocNode node : toc) {
			for (ChapterRef chapter : chapters) {
				if (chapter.getUrl().equals(node.getTitle())) {
					node.setIndex(chapter.getIndex());
				}
			}
		}
	}

	/**
	 * Resolves href against the file at base, both inside the zip: "OEBPS/content.opf" and
	 * "Text/c1.xhtml#p2" give "OEBPS/Text/c1.xhtml".
	 */
	public static String resolve(String base, String href) {
		// The fragment is dropped first, since zip entries have no anchors.
		int hash = href.indexOf('#');
		if (hash >= 0) {
			href = href.substring(0, hash);
		}
		ArrayList<String> parts = new ArrayList<String>();
		String[] baseParts = base.split("/");
		for (int i = 0; i < baseParts.length - 1; i++) {
			parts.add(baseParts[i]);
		}
		for (String part : href.split("/")) {
			// e.g. base "OEBPS/content.opf" and href "../Images/a.jpg" give "Images/a.jpg"; a ".."
			// at the root is ignored, and empty or "." parts are dropped.
			if ("..".equals(part) && !parts.isEmpty()) {
				parts.remove(parts.size() - 1);
			} else if (part.length() > 0 && !".".equals(part) && !"..".equals(part)) {
				parts.add(part);
			}
		}
		StringBuilder path = new StringBuilder();
		for (String part : parts) {
			path.append(path.length() > 0 ? "/" : "").append(part);
		}
		return path.toString();
	}

	public String getTitle() {
		return title;
	}

	public List<ChapterRef> getChapters() {
		return chapters;
	}

	public ArrayList<TocNode> getToc() {
		return toc;
	}

	/** The XHTML of a chapter. */
	public String getChapterText(int index) throws IOException {
		return readText(chapters.get(index).getUrl());
	}

	public boolean hasEntry(String path) {
		return zip.getEntry(path) != null;
	}

	public InputStream openStream(String path) throws IOException {
		ZipEntry entry = zip.getEntry(path);
		if (entry == null) {
			throw new IOException("no entry " + path);
		}
		return zip.getInputStream(entry);
	}

	public String readText(String path) throws IOException {
		InputStream in = openStream(path);
		try {
			// Always decoded as UTF-8, whatever encoding the file declares.
			return new String(IoUtil.readBytes(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	public void close() throws IOException {
		zip.close();
	}

	private void parse(String path, DefaultHandler handler) throws IOException {
		InputStream in = openStream(path);
		try {
			// A false result from XmlUtil.parse becomes an IOException naming the path.
			if (!XmlUtil.parse(handler, IoUtil.readBytes(in))) {
				throw new IOException("bad xml in " + path);
			}
		} finally {
			in.close();
		}
	}

	/** Reads names without their namespace prefix and never fetches a DTD. */
	private static class XmlHandler extends DefaultHandler {
		static String name(String qName) {
			// e.g. "dc:title" gives "title"; with no colon indexOf is -1 and the whole name is
			// kept.
			return qName.substring(qName.indexOf(':') + 1);
		}

		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	}

	/** Title, manifest (id to href), spine and the id of the NCX file. */
	private static class OpfHandler extends XmlHandler {
		final StringBuilder title = new StringBuilder();
		final Map<String, String> manifest = new HashMap<String, String>();
		final List<String> spine = new ArrayList<String>();
		String ncx;
		private String tocId;
		private boolean inTitle;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			String name = name(qName);
			// Only the first title element is collected, and the start of any other element ends
			// the capture.
			inTitle = "title".equals(name) && title.length() == 0;
			if ("item".equals(name)) {
				manifest.put(atts.getValue("id"), atts.getValue("href"));
				// The NCX media type gives a fallback href; endElement for package replaces it
				// with the spine's toc item when the manifest has that id.
				if ("application/x-dtbncx+xml".equals(atts.getValue("media-type"))) {
					ncx = atts.getValue("href");
				}
			} else if ("spine".equals(name)) {
				tocId = atts.getValue("toc");
			} else if ("itemref".equals(name)) {
				spine.add(atts.getValue("idref"));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			inTitle = false;
			// Runs at package end, after both manifest and spine are read, so the order of those
			// sections does not matter.
			if ("package".equals(name(qName)) && tocId != null && manifest.containsKey(tocId)) {
				ncx = manifest.get(tocId);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (inTitle) {
				title.append(ch, start, length);
			}
		}
	}

	/** The navPoints of the NCX as TocNodes in document order. */
	private class NcxHandler extends XmlHandler {
		private final String ncxPath;
		private final ArrayList<TocNode> open = new ArrayList<TocNode>();
		private StringBuilder label;

		NcxHandler(String ncxPath) {
			this.ncxPath = ncxPath;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			String name = name(qName);
			if ("navPoint".equals(name)) {
				TocNode node = new TocNode();
				// Level is the nesting depth: top-level navPoints get 0, their children 1.
				node.setLevel(open.size());
				node.setParent(open.isEmpty() ? null : open.get(open.size() - 1));
				// The label goes through setId and the content path through setTitle; id starts as
				// "" so an entry without text still has a non-null one.
				node.setId("");
				open.add(node);
				toc.add(node);
			} else if ("text".equals(name) && !open.isEmpty()) {
				label = new StringBuilder();
			} else if ("content".equals(name) && !open.isEmpty() && atts.getValue("src") != null) {
				// The src is resolved against the NCX's own path, so it compares equal to chapter
				// paths built from the OPF.
				open.get(open.size() - 1).setTitle(resolve(ncxPath, atts.getValue("src")));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String name = name(qName);
			if ("navPoint".equals(name) && !open.isEmpty()) {
				open.remove(open.size() - 1);
			} else if ("text".equals(name) && label != null) {
				// label is only created while a navPoint is open, so the innermost open node
				// receives the text.
				open.get(open.size() - 1).setId(label.toString().trim());
				label = null;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (label != null) {
				label.append(ch, start, length);
			}
		}
	}
}
