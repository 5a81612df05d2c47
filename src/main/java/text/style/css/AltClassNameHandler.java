/*
 * Copies the declaration's value into the tag context as its class name, so a later declaration
 * replaces an earlier one.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * 设置class name
 */
class AltClassNameHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		context.className = css.value();
	}
}
