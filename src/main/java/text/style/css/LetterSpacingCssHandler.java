/*
 * Uses parseBoxSize rather than parseSize, so thin, medium and thick are rejected; "2px" gives 2
 * and "0.1em" with a 20px em gives 2.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Sets the letter spacing from a box size; an unparsable value leaves it as it was.
 */
class LetterSpacingCssHandler implements TagStyleRegistry.CssPropertyHandler {

    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        Integer spacing = context.parseBoxSize(declaration.getValue());
        if (spacing != null) {
            context.blockState.setLetterSpacing(spacing);
        }
    }
}
