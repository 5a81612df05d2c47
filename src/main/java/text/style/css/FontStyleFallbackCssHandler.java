/*
 * Writes the raw declaration value into the context's fontStyle, replacing whatever an earlier
 * handler stored there.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class FontStyleFallbackCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		context.fontStyle = declaration.getValue();
	}
}
