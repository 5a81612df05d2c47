/*
 * Copies the declaration's value into the tag context's title field, so a later declaration
 * replaces an earlier one.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * 设置class title
 */
class AltClassTitleHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		context.title = css.value();
	}
}
