/*
 * Maps a border colour value of one to four space-separated colours onto the current block style,
 * choosing the setColor overload by the number of parts. Every part goes through parseColorValue,
 * so each part yields a colour value whether or not it is readable.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

/**
 * Handles a shorthand color property with one to four values.
 *
 */
class BorderColorHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Needs an existing block style and never creates one. One to four color parts go to the
     * matching setColor overload.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            // Repeated spaces yield empty parts, which are passed to parseColorValue as they stand
            // and change which overload is chosen.
            String[] values = declaration.getValue().split(" ");
            // split never returns null, and a value without spaces gives one part. A value with
            // more than four parts changes nothing at all.
            if (values != null && values.length > 0) {
                if (values.length == 1) {
                    style.setColor(HtmlTextUtils.parseColorValue(values[0]));
                } else if (values.length == 2) {
                    style.setColor(HtmlTextUtils.parseColorValue(values[0]), HtmlTextUtils.parseColorValue(values[1]));
                } else if (values.length == 3) {
                    style.setColor(HtmlTextUtils.parseColorValue(values[0]), HtmlTextUtils.parseColorValue(values[1]), HtmlTextUtils.parseColorValue(values[2]));
                } else if (values.length == 4) {
                    style.setColor(HtmlTextUtils.parseColorValue(values[0]), HtmlTextUtils.parseColorValue(values[1]), HtmlTextUtils.parseColorValue(values[2]), HtmlTextUtils.parseColorValue(values[3]));
                }
            }
        }
    }

}
