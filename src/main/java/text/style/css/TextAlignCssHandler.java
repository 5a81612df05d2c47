/*
 * Turns "left", "right" or "center", in any letter case, into an AlignmentSpan with the matching
 * constant and adds it to the tag's styles. Unrecognised values fall through with the span still
 * null, so nothing is added and earlier styles remain as they were.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.AlignmentSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class TextAlignCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		AlignmentSpan span = null;
		if (declaration.getValue().equalsIgnoreCase("left")) {
			span = new AlignmentSpan(AlignmentSpan.LEFT);
		} else if (declaration.getValue().equalsIgnoreCase("right")) {
			span = new AlignmentSpan(AlignmentSpan.RIGHT);
		} else if (declaration.getValue().equalsIgnoreCase("center")) {
			span = new AlignmentSpan(AlignmentSpan.CENTER);
		}
		if (span != null) {
			context.addStyle(span);
		}
	}
}
