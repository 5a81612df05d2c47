/*
 * Applies a bottom border width to the block style of the current tag, using the tag context's
 * size parser. Unlike the shorthand handlers, it relies on an earlier declaration having already
 * created the block style.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class BorderBottomWidthHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Sets the bottom border width only when a block style already exists and the value parses;
     * otherwise it is ignored.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            Integer bottom = context.parseSize(declaration.getValue());
            if (bottom != null) {
                style.setBottomWidth(bottom);
            }
        }
    }

}
