/*
 * Parses the border shorthand into a fresh BlockStyle that replaces the current tag's block. Each
 * part is tried in turn as a colour, a size and a style keyword. The keyword goes to the
 * BlockStyle constructor, while width and colour are set only when a part supplied them. A value
 * with no usable parts still installs a new style built from keyword 0.
 */
package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

/**
 * Reads a space separated list of colors, widths and style keywords into a new
 * block style for all four borders.
 */
class BorderHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Always replaces the current block style with a new one, discarding any properties set
     * earlier on it.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        // Empty parts from repeated spaces are skipped below, so "solid  2px" reads as solid and
        // 2px.
        String[] values = declaration.getValue().split(" ");
        if (values != null) {
            Integer size = null;
            Integer color = null;
            int borderStyle = 0;
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                // Each part is tried as a color first, then as a size, then as a style keyword. If
                // several parts fit one role, the last one wins.
                if (!TextUtils.isEmpty(value)) {
                    Integer tmp = HtmlTextUtils.parseColor(value);
                    if (tmp != null) {
                        color = tmp;
                        continue;
                    }

                    tmp = context.parseSize(value);

                    if (tmp == null) {
                        // Any part that is neither a color nor a size overwrites borderStyle, so a
                        // trailing unknown word replaces an earlier keyword.
                        borderStyle = BlockStyle.parseValue(value);
                    } else {
                        size = tmp;
                    }
                }
            }

            // With no style word the constructor gets 0. For example, "red 1px" gives style 0 with
            // the colour from red and the width from 1px.
            BlockStyle style = new BlockStyle(borderStyle);
            if (size != null) {
                style.setWidth(size);
            }
            if (color != null) {
                style.setColor(color);
            }
            context.blockState.setBlock(style);
        }

    }
}
