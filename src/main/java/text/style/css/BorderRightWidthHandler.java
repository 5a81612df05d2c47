/*
 * Reads border-right-width through parseSize: keywords give 1, 3 or 5 and lengths become px, e.g.
 * "2pt" gives round(2.67) = 3. The result is stored as the right side of the node's paragraph
 * style.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class BorderRightWidthHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Sets the right border width only when a block style already exists and the value parses;
     * otherwise it is ignored.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            Integer right = context.parseSize(declaration.getValue());
            if (right != null) {
                style.setRightWidth(right);
            }
        }
    }

}
