/*
 * Handles border-style by building a fresh BlockStyle from the keywords and storing it on the
 * tag's node. The old style object is replaced rather than updated, so widths and colors that
 * handlers run earlier set on it for this tag are dropped.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class BorderStyleHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Builds a new block style from one to four keywords, one constructor argument for each part,
     * and replaces the current one.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        // Parts are counted after a single-space split, so "solid  dashed" with two spaces has
        // three parts and takes the three-argument constructor.
        String[] values = declaration.getValue().split(" ");
        if (values != null && values.length > 0) {
            BlockStyle blockStyle = null;
            if (values.length == 1) {
                blockStyle = new BlockStyle(BlockStyle.parseValue(values[0]));
            } else if (values.length == 2) {
                blockStyle = new BlockStyle(BlockStyle.parseValue(values[0]), BlockStyle.parseValue(values[1]));
            } else if (values.length == 3) {
                blockStyle = new BlockStyle(BlockStyle.parseValue(values[0]), BlockStyle.parseValue(values[1]), BlockStyle.parseValue(values[2]));
            } else if (values.length == 4) {
                blockStyle = new BlockStyle(BlockStyle.parseValue(values[0]), BlockStyle.parseValue(values[1]), BlockStyle.parseValue(values[2]), BlockStyle.parseValue(values[3]));
            }
            //可能有空引用
            context.blockState.setBlock(blockStyle);
        }

    }

}
