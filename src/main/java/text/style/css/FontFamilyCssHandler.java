/*
 * Stores the declaration's raw value as the context's font family, replacing any earlier value; no
 * span is created here.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class FontFamilyCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		context.fontFamily = declaration.getValue();
	}
}
