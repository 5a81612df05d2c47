/*
 * Adds an italic FontStyleSpan to the tag context only when the value is italic, in any letter
 * case.
 */
package text.style.css;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.FontStyleSpan;

class ItalicStyleHandler implements CssParser.StyleHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssDeclaration css) {
		FontStyleSpan fSpan = null;
		if (css.value().equalsIgnoreCase("italic")) {
			fSpan = new FontStyleSpan(Typeface.ITALIC);
		}
		// Values such as normal or oblique leave fSpan null, so nothing is added.
		if (fSpan != null) {
			context.addSpan(fSpan);
		}
	}
	
}
