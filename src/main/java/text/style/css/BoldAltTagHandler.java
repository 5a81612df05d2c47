/*
 * Tag handler that makes the current tag bold by handing a new bold FontStyleSpan and the parser's
 * spans to CssParser.applyStyle.
 */
package text.style.css;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.FontStyleSpan;

class BoldAltTagHandler implements CssParser.TagHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssParser parser) {
		CssParser.applyStyle(context, parser.spans, new FontStyleSpan(Typeface.BOLD));
	}
}
