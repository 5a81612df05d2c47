/*
 * Maps tag names and CSS property names to handler objects through two static tables filled once
 * when the class loads. Every instance shares the same handlers, so the handlers must not keep
 * per-tag state. An instance adds only the em size in px. Lookups are exact-string HashMap gets: a
 * name without an entry, including one in different case, gives null.
 */
package text.style.css;

import java.util.HashMap;
import java.util.Map;

/**
 * The fixed tables from tag names and CSS property names (and the align attribute) to their
 * handlers, with the size of 1em in px for the lengths the handlers read.
 */
public class StyleRegistry {
	/**
	 * Several tag names share one handler class, e.g. i and dfn, u and ins, tt and code, each name
	 * with its own instance.
	 */
	private static final Map<String, TagStyleRegistry.TagHandler> TAGS = new HashMap<String, TagStyleRegistry.TagHandler>();
	private static final Map<String, TagStyleRegistry.CssPropertyHandler> PROPERTIES = new HashMap<String, TagStyleRegistry.CssPropertyHandler>();

	static {
		TAGS.put("b", new BoldTagHandler());
		TAGS.put("strong", new StrongTagHandler());
		TAGS.put("i", new ItalicTagHandler());
		TAGS.put("dfn", new ItalicTagHandler());
		TAGS.put("em", new EmTagHandler());
		TAGS.put("cite", new CiteTagHandler());
		TAGS.put("var", new VarTagHandler());
		TAGS.put("u", new UnderlineTagHandler());
		TAGS.put("ins", new UnderlineTagHandler());
		TAGS.put("tt", new MonospaceTagHandler());
		TAGS.put("code", new MonospaceTagHandler());
		TAGS.put("big", new LargeTagHandler());
		TAGS.put("small", new SmallTagHandler());
		TAGS.put("br", new LineBreakTagHandler());
		// All eight structural tags get the same handler class, with a new instance for each tag
		// because new is called inside the loop.
		for (String tag : new String[] {"li", "dt", "dd", "tr", "ul", "ol", "table", "section"}) {
			TAGS.put(tag, new FlagTagHandler());
		}
		// Registers h1 through h6; level 3, for example, gives the key "h3".
		for (int level = 1; level <= 6; level++) {
			TAGS.put("h" + level, new PlainStyleTagHandler());
		}

		PROPERTIES.put("text-align", new TextAlignCssHandler());
		PROPERTIES.put("align", new TextAlignAltCssHandler());
		PROPERTIES.put("float", new FloatCssHandler());
		PROPERTIES.put("font-size", new RelativeSizeCssHandler());
		PROPERTIES.put("font-style", new ItalicCssHandler());
		PROPERTIES.put("font-weight", new BoldStyleHandler());
		PROPERTIES.put("font-family", new FontFamilyCssHandler());
		// Both keys share one handler class; createCharacterStyle in TagStyleRegistry covers
		// keywords of both properties, underline and line-through as well as super and sub.
		PROPERTIES.put("text-decoration", new CharacterStyleHandler());
		PROPERTIES.put("vertical-align", new CharacterStyleHandler());
		PROPERTIES.put("background", new BackgroundCssHandler());
		PROPERTIES.put("background-color", new BackgroundCssHandler());
		// Of the single-side margins only margin-left has an entry, so the other margin-side names
		// look up to null.
		PROPERTIES.put("margin", new ShorthandBoxHandler());
		PROPERTIES.put("margin-left", new SingleBoxValueHandler());
		PROPERTIES.put("text-indent", new TextIndentCssHandler());
		PROPERTIES.put("line-height", new LineHeightCssHandler());
		PROPERTIES.put("letter-spacing", new LetterSpacingCssHandler());
		// Each border property has its own handler. The shorthands and -style handlers create a
		// block style when it is missing, while the top, right and left -width and -color handlers
		// only update an existing one.
		PROPERTIES.put("border", new BorderHandler());
		PROPERTIES.put("border-top", new BorderTopHandler());
		PROPERTIES.put("border-right", new BorderRightHandler());
		PROPERTIES.put("border-bottom", new BorderBottomHandler());
		PROPERTIES.put("border-left", new BorderLeftHandler());
		PROPERTIES.put("border-style", new BorderStyleHandler());
		PROPERTIES.put("border-color", new BorderColorHandler());
		PROPERTIES.put("border-width", new BorderWidthHandler());
		PROPERTIES.put("border-top-style", new BorderTopStyleHandler());
		PROPERTIES.put("border-right-style", new BorderRightStyleHandler());
		PROPERTIES.put("border-bottom-style", new BorderBottomStyleHandler());
		PROPERTIES.put("border-left-style", new BorderLeftStyleHandler());
		PROPERTIES.put("border-top-width", new BorderTopWidthHandler());
		PROPERTIES.put("border-right-width", new BorderRightWidthHandler());
		PROPERTIES.put("border-bottom-width", new BorderBottomWidthHandler());
		PROPERTIES.put("border-left-width", new BorderLeftWidthHandler());
		PROPERTIES.put("border-top-color", new BorderTopColorHandler());
		PROPERTIES.put("border-right-color", new BorderRightColorHandler());
		PROPERTIES.put("border-bottom-color", new BorderBottomColorHandler());
		PROPERTIES.put("border-left-color", new BorderLeftColorHandler());
	}

	private final float emSize;

	public StyleRegistry(float emSize) {
		this.emSize = emSize;
	}

	float getEmSize() {
		return emSize;
	}

	/**
	 * Returns null for any tag without an entry, such as p or div.
	 */
	TagStyleRegistry.TagHandler getTagHandler(String tag) {
		return TAGS.get(tag);
	}

	TagStyleRegistry.CssPropertyHandler getPropertyHandler(String property) {
		return PROPERTIES.get(property);
	}
}
