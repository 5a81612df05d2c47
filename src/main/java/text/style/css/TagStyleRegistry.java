/*
 * Holds the chapter text being built and static helpers that the tag and CSS handlers call. Text
 * helpers append to the one shared ChapterText and register the appended index range on the tag's
 * node. The style helper adds to the tag context's own list, and the parsing helpers turn keywords
 * and sizes into Android spans.
 */
package text.style.css;

import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.ChapterText;

import reader.render.TextNode;

/**
 * What the tag handlers work through: the chapter text being built and the helpers that add
 * styles and line breaks to it.
 */
public class TagStyleRegistry {

	/** Applies the styles a tag stands for, such as b or br. */
	public interface TagHandler {
		void apply(HtmlParser.HtmlTagContext context, TagStyleRegistry registry);
	}

	/** Applies one CSS declaration to a tag. */
	public interface CssPropertyHandler {
		void apply(HtmlParser.HtmlTagContext context, CssDeclaration declaration);
	}

	/** The chapter text, shared by every node of the tree. */
	final ChapterText spans;

	TagStyleRegistry(ChapterText spans) {
		this.spans = spans;
	}

	/**
	 * Only adds span to the context's list; the chapter text is not touched here.
	 */
	static void applySpan(HtmlParser.HtmlTagContext context, ChapterText spans, CharacterStyle span) {
		context.addStyle(span);
	}

	/**
	 * Starts the tag on a new line unless the text is empty or already ends with one.
	 */
	static void applyFlag(HtmlParser.HtmlTagContext context, ChapterText spans) {
		// Text "abc" gets a newline, while "abc\n" or empty text gets nothing, so nested block
		// tags add no second newline.
		if (spans.length() > 0 && spans.charAt(spans.length() - 1) != '\n') {
			appendText(context, spans, "\n");
		}
	}

	static void applyLineBreak(HtmlParser.HtmlTagContext context, ChapterText spans) {
		// Unlike applyFlag it always appends, so two br tags in a row leave an empty line.
		appendText(context, spans, "\n");
	}

	/**
	 * Appends text that belongs to the tag's node.
	 */
	static void appendText(HtmlParser.HtmlTagContext context, ChapterText spans, String text) {
		int start = spans.length();
		spans.append(text);
		// The range runs from start to the last appended index: with 5 characters present and "\n"
		// appended, start is 5 and the end is 5.
		context.node.registerRange(new TextNode.CharRange(start, spans.length() - 1));
	}

	/**
	 * Maps a text-decoration or vertical-align keyword to its style, or null.
	 */
	static CharacterStyle createCharacterStyle(String value) {
		// Matching ignores case, so "Underline" also gives an underline span.
		if ("underline".equalsIgnoreCase(value)) {
			return new UnderlineSpan();
		} else if ("line-through".equalsIgnoreCase(value)) {
			return new StrikethroughSpan();
		} else if ("super".equalsIgnoreCase(value)) {
			return new SuperscriptSpan();
		} else if ("sub".equalsIgnoreCase(value)) {
			return new SubscriptSpan();
		}
		return null;
	}

	/**
	 * Reads a font size relative to the inherited one: a keyword, em or a percentage; absolute
	 * sizes give null.
	 */
	static RelativeSizeSpan parseRelativeSize(String value) {
		// The two arrays are parallel: the keyword at index i maps to the factor at i, so
		// "x-large" gives 1.5.
		String[] keywords = {"xx-small", "x-small", "small", "smaller", "medium", "larger", "large", "x-large", "xx-large"};
		float[] sizes = {.6f, .75f, .89f, .8f, 1f, 1.25f, 1.2f, 1.5f, 2f};
		for (int i = 0; i < keywords.length; i++) {
			if (keywords[i].equalsIgnoreCase(value)) {
				return new RelativeSizeSpan(sizes[i]);
			}
		}
		try {
			// For example "150%" gives 1.5 and "0.8em" gives 0.8. rem is excluded because it also
			// ends with em, and px or pt values return null. Unit matching here is case-sensitive.
			if (value.endsWith("%")) {
				return new RelativeSizeSpan(Float.parseFloat(value.substring(0, value.length() - 1)) / 100);
			} else if (value.endsWith("em") && !value.endsWith("rem")) {
				return new RelativeSizeSpan(Float.parseFloat(value.substring(0, value.length() - 2)));
			}
		} catch (NumberFormatException e) {
			// not a size
		}
		return null;
	}
}
