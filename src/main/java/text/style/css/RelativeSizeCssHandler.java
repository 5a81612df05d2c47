/*
 * Hands the CSS value to TagStyleRegistry.parseRelativeSize and adds the resulting
 * RelativeSizeSpan to the tag's styles. When parsing yields null, the declaration is ignored.
 */
package text.style.css;

import android.text.style.RelativeSizeSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * @see {@link CssPropertyHandler}
 */
class RelativeSizeCssHandler implements CssPropertyHandler {
	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		RelativeSizeSpan span = TagStyleRegistry.parseRelativeSize(declaration
				.getValue());
		if (span != null) {
			context.addStyle(span);
		}
	}
}
