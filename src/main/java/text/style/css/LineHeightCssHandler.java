/*
 * Uses parseBoxSize, so "1.5em" with a 16px em gives 24 and a bare number such as "20" is taken as
 * 20px.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Sets the line height from a box size; an unparsable value leaves it as it was.
 */
class LineHeightCssHandler implements TagStyleRegistry.CssPropertyHandler {

    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        Integer height = context.parseBoxSize(declaration.getValue());
        if (height != null) {
            context.blockState.setLineHeight(height);
        }
    }
}
