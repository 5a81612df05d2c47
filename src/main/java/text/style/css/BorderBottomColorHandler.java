/*
 * Copies a CSS bottom border colour onto the paragraph style of the current node. It reads the
 * node, not the block state that the other border handlers use, and never creates a style.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

import reader.render.HtmlTextUtils;
import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

class BorderBottomColorHandler implements CssPropertyHandler {

	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		// Has no effect when the node has no paragraph style. An unparseable value is stored as 0.
		BlockStyle blockStyle = context.node.getParagraphStyle();
		if (blockStyle != null) {
			blockStyle.setBottomColor(HtmlTextUtils.parseColorValue(declaration
					.getValue()));
		}
	}

}
