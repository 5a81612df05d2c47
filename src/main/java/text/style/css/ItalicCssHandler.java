/*
 * Adds an italic FontStyleSpan to the tag's styles only when the value equals "italic", ignoring
 * case. Other values such as normal or oblique add nothing and leave existing styles in place.
 */
package text.style.css;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.FontStyleSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class ItalicCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		FontStyleSpan span = null;
		if (declaration.getValue().equalsIgnoreCase("italic")) {
			span = new FontStyleSpan(Typeface.ITALIC);
		}
		if (span != null) {
			context.addStyle(span);
		}
	}
}
