/*
 * Maps a CSS float value, ignoring case, to a FloatSpan: left gives 0 and right gives 1. The
 * node's float span is set even when it is null, so any other value clears it. The span is added
 * to the tag's styles only when one was made.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.FloatSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class FloatCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		FloatSpan floatSpan = null;
		if (declaration.getValue().equalsIgnoreCase("left")) {
			floatSpan = new FloatSpan(0);
		} else if (declaration.getValue().equalsIgnoreCase("right")) {
			floatSpan = new FloatSpan(1);
		}
		context.node.setFloatSpan(floatSpan);
		if (floatSpan != null) {
			context.addStyle(floatSpan);
		}
	}
}
