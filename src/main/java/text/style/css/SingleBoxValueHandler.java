package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Applies a box size to the left margin of the block.
 *
 */
class SingleBoxValueHandler implements TagStyleRegistry.CssPropertyHandler {
    /**
     * Sets only the left margin; an unparsable value leaves the block state unchanged.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        Integer size = context.parseBoxSize(declaration.getValue());
        if (size != null) {
            context.blockState.setMarginLeft(size);
        }
    }
}
