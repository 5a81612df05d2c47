/*
 * Turns a CSS declaration's value into a character style through the registry's factory and
 * attaches it to the current tag.
 */
package text.style.css;

import android.text.style.CharacterStyle;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Apply a style to item span in the text.
 *
 */
class CharacterStyleHandler implements TagStyleRegistry.CssPropertyHandler {
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        CharacterStyle span = TagStyleRegistry.createCharacterStyle(declaration.getValue());
        // When the factory returns null, nothing is added to the tag.
        if (span != null) {
            context.addStyle(span);
        }
    }

}
