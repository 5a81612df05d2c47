/*
 * Drives parsing of one chapter's HTML: the TagSoup parser reads the string and reports SAX events
 * to the content handler made by the subclass, which builds the TextNode tree that getResult
 * returns. Call parse before reading the result. create always builds a StyledHtmlParser.
 */
package text.style.css;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;

import reader.render.LayoutTask;
import reader.render.TextNode;

/**
 * Parses one chapter's HTML into a TextNode tree with a TagSoup reader; subclasses choose the
 * content handler.
 */
public abstract class HtmlParseState extends HtmlParser {
	private final XMLReader reader;
	private final ContentParser parser;

	HtmlParseState(StyleSheetSource styleSource, ResourceProvider provider, LayoutTask.CancelToken task,
			StyleRegistry immutableRegistry, SpanSource spanSource) {
		reader = new Parser();
		// Runs inside this constructor after reader exists, so the subclass override executes
		// before the subclass's own instance fields are initialised and must not depend on them.
		parser = createParser(styleSource, provider, reader, task, immutableRegistry, spanSource);
	}

	/**
	 * Makes the parser for one chapter; any of the sources may be null.
	 */
	public static HtmlParseState create(StyleSheetSource styleSource, ResourceProvider provider,
			LayoutTask.CancelToken task, StyleRegistry registry, SpanSource spanSource) {
		return new StyledHtmlParser(styleSource, provider, task, registry, spanSource);
	}

	/**
	 * Makes the content handler; it registers itself on the reader.
	 */
	protected abstract ContentParser createParser(StyleSheetSource styleSource, ResourceProvider provider,
			XMLReader reader, LayoutTask.CancelToken task, StyleRegistry immutableRegistry, SpanSource spanSource);

	public void parse(String html) throws IOException, SAXException {
		reader.parse(new InputSource(new StringReader(html)));
	}

	public TextNode getResult() {
		return parser.getResult();
	}
}
