/*
 * Adds a bold font span to the current tag only when the CSS declaration's value is "bold"; any
 * other value leaves the tag unchanged.
 */
package text.style.css;

import android.graphics.Typeface;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.FontStyleSpan;

/**
 * Applies the bold style by applying a span style immediately.
 *
 */
class BoldStyleHandler implements TagStyleRegistry.CssPropertyHandler {

    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        FontStyleSpan span = null;
        // The comparison ignores case, so "BOLD" matches, while "bolder" or a numeric weight such
        // as "700" creates no span.
        if (modifier.getValue().equalsIgnoreCase("bold")) {
            span = new FontStyleSpan(Typeface.BOLD);
        }

        if (span != null) {
            context.addStyle(span);
        }
    }
}
