/*
 * Maps a float value of left or right, in any letter case, to a FloatSpan with code 0 or 1, then
 * records it on the block stack and adds it to the tag context.
 */
package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.FloatSpan;

class FloatHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		FloatSpan aSpan = null;
		if (css.value().equalsIgnoreCase("left")) {
			aSpan = new FloatSpan(
					0);
		} else if (css.value().equalsIgnoreCase("right")) {
			aSpan = new FloatSpan(
					1);
		}
		// This runs even when aSpan is null, so a value such as none passes null to setFloat.
		context.blockStack.setFloat(aSpan);
		if (aSpan != null) {
			context.addSpan(aSpan);
		}
	}
}
