/*
 * Sets the left border colour from border-left-color on the paragraph style read straight from the
 * tag's node, the same object the block state's getBlock returns, so it only acts once a handler
 * such as border-left or border-left-style has made that style for the tag.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

import reader.render.HtmlTextUtils;
import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

class BorderLeftColorHandler implements CssPropertyHandler {

	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		// Has no effect without a paragraph style. The value goes through the color parser, so
		// unparseable text becomes 0.
		BlockStyle blockStyle = context.node.getParagraphStyle();
		if (blockStyle != null) {
			blockStyle.setLeftColor(HtmlTextUtils.parseColorValue(declaration
					.getValue()));
		}
	}

}
