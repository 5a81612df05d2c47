package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class IntStyleHandlerW implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Sets the bottom padding only when a block style already exists and the value parses;
     * otherwise it is ignored.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            Integer bottom = context.parseSize(declaration.getValue());
            if (bottom != null) {
                style.setPaddingBottom(bottom);
            }
        }
    }

}
