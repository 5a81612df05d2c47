/*
 * Splits a space-separated spacing shorthand into one to four parts and passes each through
 * HtmlTextUtils.parseColorValue. It then calls the setPadding overload with the matching number of
 * arguments on the innermost block style.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.BlockStyle;
import reader.render.HtmlTextUtils;

class SpacingShorthandHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		BlockStyle style = context.blockStack.currentBlock();
		if (style != null) {
			// The split is on a single space, so doubled spaces give empty parts: "1em  2em" gives
			// three parts with an empty middle one.
			String[] ss = css.value().split(" ");
			// A value made only of spaces splits to an empty array and is skipped; five or more
			// parts match no branch and leave padding unchanged.
			if (ss != null && ss.length > 0) {
				if (ss.length == 1) {
					style.setPadding(HtmlTextUtils.parseColorValue(ss[0]));
				} else if (ss.length == 2) {
					style.setPadding(HtmlTextUtils.parseColorValue(ss[0]),
							HtmlTextUtils.parseColorValue(ss[1]));
				} else if (ss.length == 3) {
					style.setPadding(HtmlTextUtils.parseColorValue(ss[0]),
							HtmlTextUtils.parseColorValue(ss[1]),
							HtmlTextUtils.parseColorValue(ss[2]));
				} else if (ss.length == 4) {
					style.setPadding(HtmlTextUtils.parseColorValue(ss[0]),
							HtmlTextUtils.parseColorValue(ss[1]),
							HtmlTextUtils.parseColorValue(ss[2]),
							HtmlTextUtils.parseColorValue(ss[3]));
				}
			}
		}
	}
}
