package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

/**
 * Applies a text align to a block of text.
 *
 */
class TextAlignHandler2 implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Creates the block style on demand, so the alignment is never dropped for lack of a block.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        BlockStyle style = context.blockState.getBlock();
        if (style == null) {
            style = new BlockStyle();
            context.blockState.setBlock(style);
        }

        style.setTextAlign(BlockStyle.parseValue(modifier.getValue()));
    }
}
