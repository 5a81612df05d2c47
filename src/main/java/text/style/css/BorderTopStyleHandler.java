/*
 * Reads the whole border-top-style value as a single keyword for BlockStyle.parseValue and leaves
 * the other sides, widths and colors of the style as they were. The style it creates also lets top
 * width and color handlers that run later for the tag apply.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

/**
 * Applies the top border style to the current block style.
 *
 */
class BorderTopStyleHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Creates the block style on demand, so the style is never dropped for lack of a block.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        BlockStyle style = context.blockState.getBlock();
        if (style == null) {
            style = new BlockStyle();
            context.blockState.setBlock(style);
        }

        style.setTopStyle(BlockStyle.parseValue(modifier.getValue()));
    }
}
