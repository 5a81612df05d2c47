/*
 * Sets the font variant on the innermost block style, first passing the declaration value through
 * HtmlTextUtils.parseColorValue.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class FontVariantHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		BlockStyle style = context.blockStack.currentBlock();
		// With no open block, the declaration is dropped.
		if (style != null) {
			style.setFontVariant(HtmlTextUtils.parseColorValue(css.value()));
		}
	}
}
