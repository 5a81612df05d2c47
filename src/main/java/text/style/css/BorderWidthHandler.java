/*
 * Handles the border-width shorthand on an existing block style, mapping one to four
 * space-separated sizes onto the four sides as CSS does. Each part goes through parseSize, so
 * thin, medium and thick give 1, 3 and 5 and lengths become px. All four sides are written on
 * every call, so this overrides widths that border-top, border-left or other per-side handlers set
 * before it for the same tag.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;

class BorderWidthHandler implements TagStyleRegistry.CssPropertyHandler {

    /**
     * Does nothing unless a block style already exists, and unlike the single-value setters it
     * never creates one.
     */
    @Override
    public void apply(HtmlParseState.HtmlTagContext context, CssDeclaration declaration) {
        // Goes through the block state, which reads the node's paragraph style, the same object
        // the shorthand and style handlers create.
        BlockStyle style = context.blockState.getBlock();
        if (style != null) {
            // Uses the CSS order top, right, bottom, left. Repeated spaces create empty parts, and
            // these change the value count.
            String[] values = declaration.getValue().split(" ");
            // A value made only of spaces splits into an empty array, and this check then leaves
            // all widths untouched.
            if (values != null && values.length > 0) {
                int topWidth = 0;
                int bottomWidth = 0;
                int leftWidth = 0;
                int rightWidth = 0;
                // Any side whose part fails to parse is written as 0 and overwrites its earlier
                // width.
                if (values.length == 1) {
                    // For example "medium" gives 3 and "3pt" gives round(3 * 4 / 3) = 4 on every
                    // side.
                    Integer size = context.parseSize(values[0]);
                    if (size != null) {
                        topWidth = size;
                        bottomWidth = size;
                        leftWidth = size;
                        rightWidth = size;
                    }
                } else if (values.length == 2) {
                    // Two values give vertical then horizontal widths, e.g. "2 6" gives top and
                    // bottom 2, left and right 6.
                    Integer size = context.parseSize(values[1]);
                    if (size != null) {
                        leftWidth = size;
                        rightWidth = size;
                    }
                    // Each pair of sides is set from its own part, so the order of these two parse
                    // calls does not matter.
                    size = context.parseSize(values[0]);
                    if (size != null) {
                        topWidth = size;
                        bottomWidth = size;
                    }

                } else if (values.length == 3) {
                    // Three values give top, horizontal, bottom, e.g. "1 5 3" gives top 1, left
                    // and right 5, bottom 3.
                    Integer size = context.parseSize(values[1]);
                    if (size != null) {
                        leftWidth = size;
                        rightWidth = size;
                    }
                    size = context.parseSize(values[0]);
                    if (size != null) {
                        topWidth = size;
                    }
                    size = context.parseSize(values[2]);
                    if (size != null) {
                        bottomWidth = size;
                    }
                } else if (values.length == 4) {
                    // Four values map clockwise from the top: top, right, bottom, left.
                    Integer size = context.parseSize(values[3]);
                    // For example "thin 2px thick 1em" with emSize 16 gives top 1, right 2, bottom
                    // 5, left 16.
                    if (size != null) {
                        leftWidth = size;
                    }
                    size = context.parseSize(values[0]);
                    if (size != null) {
                        topWidth = size;
                    }
                    size = context.parseSize(values[1]);
                    if (size != null) {
                        rightWidth = size;
                    }
                    size = context.parseSize(values[2]);
                    if (size != null) {
                        bottomWidth = size;
                    }
                }
                // With five or more values no branch matches, and all four widths are reset to
                // 0.
                style.setLeftWidth(leftWidth);
                style.setRightWidth(rightWidth);
                style.setTopWidth(topWidth);
                style.setBottomWidth(bottomWidth);
            }
        }

    }

}
