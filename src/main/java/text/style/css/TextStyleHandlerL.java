package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class TextStyleHandlerL implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style and creates it if there is none. A color sets the shadow
     * color, a size sets bottom padding and any other word sets letter spacing.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        String[] values = temp.split(" ");
        if (values != null) {
            Integer paddingBottom = null;
            Integer shadowColor = null;
            int styleLetterSpacing = 0;
            Integer tmp;
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    shadowColor = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size is parsed as the spacing keyword; the
                // last one wins.
                if (tmp == null) {
                    styleLetterSpacing = BlockStyle.parseValue(value);

                } else {
                    paddingBottom = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            if (paddingBottom != null) {
                style.setPaddingBottom(paddingBottom);
            }
            if (shadowColor != null) {
                style.setShadowColor(shadowColor);
            }

            // The spacing is always written, so it is reset to 0 when no keyword part is present.
            style.setLetterSpacing(styleLetterSpacing);
        }



    }
}
