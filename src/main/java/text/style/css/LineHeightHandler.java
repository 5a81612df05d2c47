/*
 * Sets the line height on the innermost block style, using the integer that the context's
 * parseIntegerValue makes from the declaration value.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class LineHeightHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		BlockStyle style = context.blockStack.currentBlock();
		if (style != null) {
			Integer value = context.parseIntegerValue(css.value());
			// A null parse result keeps the block's line height unchanged, as does having no open
			// block.
			if (value != null) {
				style.setLineHeight(value);
			}
		}
	}
}
