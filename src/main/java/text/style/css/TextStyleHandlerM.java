package text.style.css;

import android.text.TextUtils;
import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class TextStyleHandlerM implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Updates the current block style and creates it if there is none. A color sets the stroke
     * color, a size sets left padding and any other word sets word spacing.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration modifier) {
        String temp = modifier.getValue();
        String[] values = temp.split(" ");
        if (values != null) {
            Integer paddingLeft = null;
            Integer strokeColor = null;
            int styleWordSpacing = 0;
            Integer tmp;

            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                tmp = HtmlTextUtils.parseColor(value);
                if (tmp != null) {
                    strokeColor = tmp;
                    continue;
                }

                tmp = context.parseSize(value);
                // A part that is neither a color nor a size becomes the word spacing keyword; the
                // last one wins.
                if (tmp == null) {
                    styleWordSpacing = BlockStyle.parseValue(value);

                } else {
                    paddingLeft = tmp;
                }
            }
            BlockStyle style = context.blockState.getBlock();
            if (style == null) {
                style = new BlockStyle();
                context.blockState.setBlock(style);
            }
            if (paddingLeft != null) {
                style.setPaddingLeft(paddingLeft);
            }
            if (strokeColor != null) {
                style.setStrokeColor(strokeColor);
            }

            // The spacing is always written, so it becomes 0 when no keyword part is present.
            style.setWordSpacing(styleWordSpacing);
        }


    }
}
