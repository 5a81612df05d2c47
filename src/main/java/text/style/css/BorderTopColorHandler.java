/*
 * Reads the style through the block state, which returns the node's paragraph style, so the colour
 * is lost unless border-top, border-top-style or another creating handler has run for this tag
 * first. The other sides and the top width and style stay as they are.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

/**
 * Applies the top border colour to the current block style, if there is one.
 *
 */
class BorderTopColorHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * The whole value is parsed as a color and set as the top border colour, but only on an existing
     * block style.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            style.setTopColor(HtmlTextUtils.parseColorValue(modifier.getValue()));
        }
    }

}
