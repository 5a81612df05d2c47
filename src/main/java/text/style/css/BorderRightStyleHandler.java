/*
 * Takes the whole border-right-style value as one keyword, with no splitting, and passes it to
 * BlockStyle.parseValue. The block state reads and stores the style as the paragraph style of the
 * tag's node, the object shared with the other border handlers.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

/**
 * Applies the right border style to the current block style, creating the block style
 * if there is none yet.
 *
 */
class BorderRightStyleHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Creates the block style if absent so the style is always recorded.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        BlockStyle style = context.blockState.getBlock();
        if (style == null) {
            style = new BlockStyle();
            context.blockState.setBlock(style);
        }
        style.setRightStyle(BlockStyle.parseValue(modifier.getValue()));
    }
}
