/*
 * Maps a text-align value of left, right or center, in any letter case, to an AlignmentSpan with
 * code 0, 1 or 2 and adds it to the tag context.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.AlignmentSpan;

class TextAlignHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		AlignmentSpan aSpan = null;
		if (css.value().equalsIgnoreCase("left")) {
			aSpan = new AlignmentSpan(0);
		} else if (css.value().equalsIgnoreCase("right")) {
			aSpan = new AlignmentSpan(1);
		} else if (css.value().equalsIgnoreCase("center")) {
			aSpan = new AlignmentSpan(2);
		}
		// Values such as justify or start match none of the branches, so no span is added for
		// them.
		if (aSpan != null) {
			context.addSpan(aSpan);
		}
	}
}
