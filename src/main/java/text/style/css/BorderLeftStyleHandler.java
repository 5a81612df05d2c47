/*
 * Takes the whole border-left-style value as one keyword for BlockStyle.parseValue, without
 * splitting. It stores a new block style on the tag's node first when there is none, so width and
 * color handlers run later for the tag find one.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

/**
 * Handles the border-left-style property.
 *
 */
class BorderLeftStyleHandler implements TagStyleRegistry.CssPropertyHandler {


    /**
     * Creates the block style if absent and stores the keyword parsed from the whole value.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        BlockStyle style = context.blockState.getBlock();
        if (style == null) {
            style = new BlockStyle();
            context.blockState.setBlock(style);
        }

        style.setLeftStyle(BlockStyle.parseValue(modifier.getValue()));
    }
}
