/*
 * Stores the declaration value as the tag context's class name, overwriting any earlier one.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

class ClassNameHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		context.className = css.value();
	}
}
