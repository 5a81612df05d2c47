/*
 * Serves as the XML reader's SAX content handler and turns element events into a TextNode tree
 * under one root, with all text going into the spannable kept by tagStyles. startElement pushes a
 * tag context, adds a child node that starts at the current text length, and styles it. characters
 * appends text to the innermost open node, and endElement pops that context and closes the node's
 * range at the current length. Style sheets named by link elements are collected and loaded just
 * before the next visible element, and cancellation is checked at every start tag.
 */
package text.style.css;

import android.text.style.CharacterStyle;
import android.text.style.TypefaceSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.html.css.CssParser;
import com.quavivex.lereader.core.text.style.BaseCustomSpan;
import com.quavivex.lereader.core.text.style.BlockStyle;
import com.quavivex.lereader.core.text.style.SimpleStyleSpan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;

import reader.render.HtmlTextUtils;
import reader.render.LayoutTask;
import reader.render.SpanConstants;
import reader.render.TextNode;
import text.style.css.HtmlParser.HtmlTagContext;

/**
 * Builds the node tree of a chapter from SAX events: one node per tag, styled by the tag's
 * handler and by the declarations of the style sheets, the align attribute and the style
 * attribute, in that order. The text of head, title, style and script is left out.
 */
class XmlStyleParser extends ContentParser {
	private final StyleSheetSource styleSource;
	private final ResourceProvider provider;
	private final LayoutTask.CancelToken task;
	private final StyleRegistry registry;
	private final SpanSource spanSource;
	/**
	 * getResult returns this root; nodes are made with createShared(root), and tagStyles is built
	 * on the root's spannable.
	 */
	private final TextNode root = TextNode.createRoot();
	private final TagStyleRegistry tagStyles;
	/**
	 * Open visible elements, innermost last; the top is the parent of the next node and receives
	 * character data.
	 */
	private final ArrayList<HtmlTagContext> stack = new ArrayList<HtmlTagContext>();
	/**
	 * Hrefs from link elements with rel=stylesheet, held until the next visible element loads
	 * them.
	 */
	private final ArrayList<String> styleSheets = new ArrayList<String>();
	/**
	 * Counts the open elements inside head, title, style or script, those tags included; while it
	 * is above zero, starts and ends only change the count, so ends stay matched with starts.
	 */
	private int hiddenDepth;

	/**
	 * The constructor registers this instance as the reader's content handler, so parsing with
	 * that reader drives it; the root gets an empty tag name.
	 */
	XmlStyleParser(StyleSheetSource styleSource, ResourceProvider provider, XMLReader reader,
			LayoutTask.CancelToken task, StyleRegistry immutableRegistry, SpanSource spanSource) {
		this.styleSource = styleSource;
		this.provider = provider;
		this.task = task;
		this.registry = immutableRegistry;
		this.spanSource = spanSource;
		root.setTagName("");
		tagStyles = new TagStyleRegistry(root.getSpannable());
		reader.setContentHandler(this);
	}

	@Override
	public TextNode getResult() {
		return root;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Throwing from the handler aborts the SAX parse; with a null task, parsing cannot be
		// cancelled.
		if (task != null && task.isCancelled()) {
			throw new SAXException("cancelled");
		}
		// qName is the fallback when localName is empty; lower-casing makes "IMG" and "img" find
		// the same handler.
		String tag = (localName.length() > 0 ? localName : qName).toLowerCase();
		// This runs before the hidden check because a link inside head must still be recorded.
		if ("link".equals(tag) && "stylesheet".equalsIgnoreCase(atts.getValue("rel")) && atts.getValue("href") != null) {
			styleSheets.add(atts.getValue("href"));
		}
		if (hiddenDepth > 0 || "head".equals(tag) || "title".equals(tag) || "style".equals(tag) || "script".equals(tag)) {
			hiddenDepth++;
			return;
		}
		// Loading waits for the first visible element, so all links in head go in one call before
		// any rule is resolved; clearing the list keeps a later element from loading them again.
		if (styleSource != null && !styleSheets.isEmpty()) {
			styleSource.loadStyleSheets(styleSheets);
			styleSheets.clear();
		}

		TextNode node = TextNode.createShared(root);
		node.setTagName(tag);
		// The node begins at the current end of the shared text, and endElement turns this start
		// into a range.
		node.setStart(tagStyles.spans.length());
		(stack.isEmpty() ? root : stack.get(stack.size() - 1).node).addChild(node);
		// The context carries class, id and the registry's em size for the handlers and size
		// parsing below.
		HtmlTagContext context = new HtmlTagContext(tag, node, atts.getValue("class"), atts.getValue("id"), registry.getEmSize());
		stack.add(context);

		// The tag handler runs first, then the sheet declarations, align and the style attribute
		// in list order, so a handler that simply sets a value, like text-indent, keeps the inline
		// one.
		TagStyleRegistry.TagHandler tagHandler = registry.getTagHandler(tag);
		if (tagHandler != null) {
			tagHandler.apply(context, tagStyles);
		}
		List<CssDeclaration> declarations = new ArrayList<CssDeclaration>();
		if (styleSource != null) {
			declarations.addAll(styleSource.resolveSpans(stack));
		}
		if (atts.getValue("align") != null) {
			declarations.add(new CssDeclaration("align", atts.getValue("align")));
		}
		declarations.addAll(CssParser.parseDeclarations(atts.getValue("style")));
		for (CssDeclaration declaration : declarations) {
			// A property with no registered handler is skipped.
			TagStyleRegistry.CssPropertyHandler handler = registry.getPropertyHandler(declaration.getProperty());
			if (handler != null) {
				handler.apply(context, declaration);
			}
		}
		// This runs after every declaration, so the margins, border, font family and indent it
		// reads are the final ones.
		applyBox(context);
		if ("img".equals(tag) || "audio".equals(tag) || "video".equals(tag)) {
			addImage(context, atts, !"img".equals(tag));
		}
		node.setStyles(context.styles.toArray(new CharacterStyle[context.styles.size()]), context.styles.size());
	}

	// Margins and border widths become the node's spacing; the layout reads them from there.
	private void applyBox(HtmlTagContext context) {
		HtmlParser.BlockState box = context.blockState;
		TextNode node = context.node;
		node.addMarginTop(box.marginTop);
		node.addMarginBottom(box.marginBottom);
		node.addSpacingBefore(box.marginLeft);
		node.addSpacingAfter(box.marginRight);
		BlockStyle border = box.getBlock();
		if (border != null) {
			node.addIndentFirst(border.getWidth(BlockStyle.TOP));
			node.addIndentRest(border.getWidth(BlockStyle.BOTTOM));
			node.addPaddingLeft(border.getWidth(BlockStyle.LEFT));
			node.addPaddingRight(border.getWidth(BlockStyle.RIGHT));
		}
		if (context.fontFamily != null) {
			// Only the first family in a list is kept, with quotes stripped, so "'My Font', serif"
			// becomes "My Font".
			context.addStyle(new TypefaceSpan(context.fontFamily.split(",")[0].replace("\"", "").replace("'", "").trim()));
		}
		// An indent of exactly 0 adds a SimpleStyleSpan; a null or non-zero indent adds nothing
		// here.
		if (box.textIndent != null && box.textIndent == 0) {
			context.addStyle(new SimpleStyleSpan());
		}
	}

	// An image, sound or video is one object replacement character carrying its span.
	private void addImage(HtmlTagContext context, Attributes atts, boolean media) {
		String src = atts.getValue("src");
		// Nothing is added without a span source or a src, or when a provider is present and lacks
		// the resource; with no provider, any src is accepted.
		if (spanSource == null || src == null || provider != null && !provider.hasResource(src)) {
			return;
		}
		// A width or height that is missing or unparsable is passed on as 0.
		Integer width = context.parseBoxSize(atts.getValue("width"));
		Integer height = context.parseBoxSize(atts.getValue("height"));
		BaseCustomSpan span = media ? spanSource.createMediaSpan(src, width != null ? width : 0, height != null ? height : 0)
				: spanSource.createImageSpan(src, width != null ? width : 0, height != null ? height : 0);
		if (span != null) {
			context.addStyle(span);
			// The character gives the span a place in the shared text, so the node's range is not
			// empty.
			TagStyleRegistry.appendText(context, tagStyles.spans, String.valueOf(SpanConstants.OBJECT_REPLACEMENT_CHAR));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Any end inside a hidden region only lowers the count, matching the increments made in
		// startElement.
		if (hiddenDepth > 0) {
			hiddenDepth--;
		} else if (!stack.isEmpty()) {
			// The length covers all text appended since the start, children included; an element
			// with no text gets length 0.
			TextNode node = stack.remove(stack.size() - 1).node;
			node.setRange(node.getStart(), tagStyles.spans.length() - node.getStart());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text inside hidden elements, or with no element open, is dropped.
		if (hiddenDepth > 0 || stack.isEmpty()) {
			return;
		}
		String text = HtmlTextUtils.extractText(ch, start, start + length);
		// Runs of only whitespace are skipped, so line breaks between tags add no text; other runs
		// are appended as extractText returns them.
		if (text.trim().length() > 0) {
			TagStyleRegistry.appendText(stack.get(stack.size() - 1), tagStyles.spans, text);
		}
	}
}
