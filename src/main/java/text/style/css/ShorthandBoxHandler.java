/*
 * Expands a space-separated box shorthand of one to four values into top, right, bottom and left
 * sizes, following the CSS ordering rules. It then writes all four to the tag's block state as
 * margins. Each token is converted by the context's box-size parser, and a side whose token cannot
 * be parsed stays at zero.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

/**
 * Handles shorthand box properties like margin/padding.
 *
 */
class ShorthandBoxHandler implements TagStyleRegistry.CssPropertyHandler {

    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        // The split uses a single space, so repeated spaces produce empty tokens that count toward
        // the number of values; "4  8" gives three tokens, not two.
        String[] values = declaration.getValue().split(" ");
        if (values != null && values.length > 0) {
            // Sides start at zero, so any side not assigned below is still written as zero at the
            // end.
            int marginTop = 0;
            int marginBottom = 0;
            int marginLeft = 0;
            int marginRight = 0;
            if (values.length == 1) {
                Integer size = context.parseBoxSize(values[0]);
                if (size != null) {
                    marginTop = size;
                    marginBottom = size;
                    marginLeft = size;
                    marginRight = size;
                }
            } else if (values.length == 2) {
                Integer size = context.parseBoxSize(values[1]);
                if (size != null) {
                    marginLeft = size;
                    marginRight = size;
                }
                size = context.parseBoxSize(values[0]);
                if (size != null) {
                    marginTop = size;
                    marginBottom = size;
                }

            } else if (values.length == 3) {
                Integer size = context.parseBoxSize(values[1]);
                if (size != null) {
                    marginLeft = size;
                    marginRight = size;
                }
                size = context.parseBoxSize(values[0]);
                if (size != null) {
                    marginTop = size;
                }
                size = context.parseBoxSize(values[2]);
                if (size != null) {
                    marginBottom = size;
                }
            } else if (values.length == 4) {
                Integer size = context.parseBoxSize(values[3]);
                if (size != null) {
                    marginLeft = size;
                }
                size = context.parseBoxSize(values[0]);
                if (size != null) {
                    marginTop = size;
                }
                size = context.parseBoxSize(values[1]);
                if (size != null) {
                    marginRight = size;
                }
                size = context.parseBoxSize(values[2]);
                if (size != null) {
                    marginBottom = size;
                }
            }
            // All four setters are called whatever the value count, so this declaration sets every
            // margin of the block.
            context.blockState.setMarginLeft(marginLeft);
            context.blockState.setMarginRight(marginRight);
            context.blockState.setMarginTop(marginTop);
            context.blockState.setMarginBottom(marginBottom);
        }

    }
}
