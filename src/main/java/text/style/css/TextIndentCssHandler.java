/*
 * Passes a CSS text-indent value through the tag context's box-size parser and stores the result
 * as the indent of the block being built.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Sets the text indent from a box size; an unparsable value is ignored.
 */
class TextIndentCssHandler implements TagStyleRegistry.CssPropertyHandler {

    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        Integer indent = context.parseBoxSize(declaration.getValue());
        // A null from parseBoxSize leaves any indent set earlier for this block unchanged.
        if (indent != null) {
            context.blockState.setTextIndent(indent);
        }
    }
}
