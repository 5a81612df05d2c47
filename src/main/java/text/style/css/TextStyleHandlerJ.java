package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

/**
 * Reads a space separated list of a color, a size and a style keyword into the
 * current block style.
 */
class TextStyleHandlerJ implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style in place and creates it if there is none. A color sets text
     * color, a size sets top padding and any other word sets text align.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        String[] values = temp.split(" ");
        if (values != null) {
            Integer paddingTop = null;
            Integer textColor = null;
            int styleTextAlign = 0;
            Integer tmp;
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    textColor = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size is taken as the alignment keyword; the
                // last such part wins.
                if (tmp == null) {
                    styleTextAlign = BlockStyle.parseValue(value);

                } else {
                    paddingTop = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            if (paddingTop != null) {
                style.setPaddingTop(paddingTop);
            }
            if (textColor != null) {
                style.setTextColor(textColor);
            }

            // The alignment is always written, so a value without a keyword resets it to 0.
            style.setTextAlign(styleTextAlign);
        }



    }
}
