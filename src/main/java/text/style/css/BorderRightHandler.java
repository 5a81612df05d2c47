/*
 * Applies a border-right shorthand to the right side of the tag's block style. Words are sorted
 * into color, width and style keyword first, and the style is fetched or created afterwards.
 * Storing a new style on the node makes later border-right-width and border-right-color
 * declarations for the tag effective, since those handlers never create one.
 */
package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class BorderRightHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style and creates it if there is none. A color sets the
     * right border colour, a size its width and any other word its style.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        // Split on single spaces: "solid  2px" yields "solid", "" and "2px", and the empty part is
        // skipped below.
        String[] values = temp.split(" ");
        if (values != null) {
            Integer width = null;
            Integer color = null;
            int borderStyle = 0;
            Integer tmp;
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                // For "medium double", if the color parser rejects both words, "medium" becomes
                // width 3 and "double" goes to BlockStyle.parseValue.
                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    color = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size becomes the style keyword; the last
                // one wins.
                if (tmp == null) {
                    borderStyle = BlockStyle.parseValue(value);

                } else {
                    width = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            // Only parts that parsed are written, so colour and width set earlier for the tag
            // survive a value that lacks them.
            if (width != null) {
                style.setRightWidth(width);
            }
            if (color != null) {
                style.setRightColor(color);
            }

            // The style is always written, so a value made only of colors and sizes resets it to
            // 0.
            style.setRightStyle(borderStyle);
        }




    }
}
