/*
 * Tag handler that makes the current tag italic by giving CssParser.applyStyle the parser's spans
 * and a new italic FontStyleSpan.
 */
package text.style.css;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.FontStyleSpan;

/**
 * Note: ITALIC属性样式设置
 */
class ItalicTagHandler2 implements CssParser.TagHandler {
	@Override
	public void apply(HtmlParser.HtmlTagContext context, CssParser parser) {
		CssParser.applyStyle(context, parser.spans, new FontStyleSpan(Typeface.ITALIC));
	}
}
