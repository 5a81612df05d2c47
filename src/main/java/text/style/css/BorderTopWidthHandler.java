/*
 * Reads border-top-width through parseSize, e.g. "thick" gives 5 and "0.5em" with emSize 12 gives
 * 6, and only updates a style some earlier handler made for the tag.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class BorderTopWidthHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Sets the top border width only when a block style already exists and the value parses.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            Integer top = context.parseSize(declaration.getValue());
            if (top != null) {
                style.setTopWidth(top);
            }
        }
    }

}
