package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class TextStyleHandlerK implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style and creates it if there is none. A color sets the
     * background, a size sets right padding and any other word sets font weight.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        String[] values = temp.split(" ");
        if (values != null) {
            Integer paddingRight = null;
            Integer backgroundColor = null;
            int styleFontWeight = 0;
            Integer tmp;
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    backgroundColor = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size becomes the weight keyword; the last
                // one wins.
                if (tmp == null) {
                    styleFontWeight = BlockStyle.parseValue(value);

                } else {
                    paddingRight = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            if (paddingRight != null) {
                style.setPaddingRight(paddingRight);
            }
            if (backgroundColor != null) {
                style.setBackgroundColor(backgroundColor);
            }

            // The weight is always written, so a value made only of colors and sizes resets it to
            // 0.
            style.setFontWeight(styleFontWeight);
        }




    }
}
