/*
 * Writes the whole book into an in-memory zip: the mimetype entry comes first and is stored
 * uncompressed with its size and CRC set ahead, as ZipOutputStream requires for STORED entries,
 * then the container file pointing at OEBPS/content.opf, then one XHTML page per chapter while the
 * loop gathers the manifest, spine and NCX entries, and last the OPF and NCX built from them. Two
 * chapters with the same seq, or the same media name, give a duplicate entry name, which
 * ZipOutputStream rejects with an exception.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds an EPUB 2 file (mimetype, container, OPF, NCX, one XHTML per chapter, the chapters' sounds) from seed chapters. */
final class Epub {

    private Epub() {
    }

    /**
     * @param locked per chapter, whether the reader may not see its text yet; such a chapter carries a
     *               purchase notice in place of its text.
     */
    static byte[] build(String id, String title, String author, List<Store.Chapter> chapters, List<Boolean> locked) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
        ZipEntry entry = new ZipEntry("mimetype");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(mimetype.length);
        CRC32 crc = new CRC32();
        crc.update(mimetype);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(mimetype);
        zip.closeEntry();
        put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        for (int k = 0; k < chapters.size(); k++) {
            Store.Chapter c = chapters.get(k);
            String name = "chapter" + c.seq;
            manifest.append("<item id=\"").append(name).append("\" href=\"").append(name)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"").append(name).append("\"/>");
            nav.append("<navPoint id=\"nav").append(c.seq).append("\" playOrder=\"").append(k + 1).append("\"><navLabel><text>")
                    .append(esc(c.title)).append("</text></navLabel><content src=\"").append(name).append(".xhtml\"/></navPoint>");
            StringBuilder body = new StringBuilder();
            if (locked.get(k)) {
                body.append("<p>本章为付费章节，购买后即可阅读。</p>");
            } else {
                for (String p : c.text) {
                    body.append("<p>").append(esc(p)).append("</p>");
                }
                if (!c.media.isEmpty()) {
                    body.append("<p><audio src=\"").append(esc(c.media)).append("\" width=\"320\" height=\"90\"></audio></p>");
                    manifest.append("<item id=\"").append(name).append("-media\" href=\"").append(esc(c.media))
                            .append("\" media-type=\"audio/x-wav\"/>");
                    zip.putNextEntry(new ZipEntry("OEBPS/" + c.media));
                    zip.write(silentWav());
                    zip.closeEntry();
                }
            }
            put(zip, "OEBPS/" + name + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + esc(c.title) + "</title></head><body><h1>"
                    + esc(c.title) + "</h1>" + body + "</body></html>");
        }
        put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + esc(title) + "</dc:title><dc:creator>"
                + esc(author) + "</dc:creator><dc:language>zh-CN</dc:language><dc:identifier id=\"bookid\">" + esc(id)
                + "</dc:identifier></metadata><manifest>" + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
        put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\""
                + esc(id) + "\"/></head><docTitle><text>" + esc(title) + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        zip.close();
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Half a second of silence as an 8 kHz, 8-bit mono WAV file. */
    private static byte[] silentWav() {
        int n = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
