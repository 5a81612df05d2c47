/*
 * Applies a border-top shorthand to the top side of the tag's block style. Parts are sorted in one
 * pass: color first, then size through parseSize, otherwise style keyword. The block style is
 * fetched or created only after the loop and then written in one go.
 */
package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

/**
 * Reads a space separated list of a color, a width and a style keyword into the
 * top border of the current block style.
 */
class BorderTopHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style in place and creates it if there is none. A color sets its
     * colour, a size its width and any other word its style.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        // A single-space split, so empty parts from doubled spaces are skipped in the loop.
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

                // For "thick dotted", if the color parser rejects both words, "thick" becomes
                // width 5 and "dotted" goes to BlockStyle.parseValue.
                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    color = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size is taken as the style keyword; the
                // last such part wins.
                if (tmp == null) {
                    borderStyle = BlockStyle.parseValue(value);

                } else {
                    width = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            // Creating and storing the style here lets border-top-width and border-top-color,
            // which only update an existing style, take effect when handled after this.
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            if (width != null) {
                style.setTopWidth(width);
            }
            if (color != null) {
                style.setTopColor(color);
            }

            // The style is always written, so a value without a keyword resets it to 0.
            style.setTopStyle(borderStyle);
        }



    }
}
