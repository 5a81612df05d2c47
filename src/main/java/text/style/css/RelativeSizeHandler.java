/*
 * Lets CssParser.parseRelativeSize turn the value into a RelativeSizeSpan and adds it to the tag
 * context; a null result adds nothing.
 */
package text.style.css;

import android.text.style.RelativeSizeSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

class RelativeSizeHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		RelativeSizeSpan span = CssParser.parseRelativeSize(css.value());
		if (span != null) {
			context.addSpan(span);
		}
	}
}
