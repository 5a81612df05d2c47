package text.style.css;

import org.xml.sax.helpers.DefaultHandler;

import reader.render.TextNode;

/**
 * SAX handler that builds the node tree of one chapter.
 */
public abstract class ContentParser extends DefaultHandler {
	/**
	 * The root of the tree; it exists before parsing starts and fills up while it runs.
	 */
	public abstract TextNode getResult();
}
