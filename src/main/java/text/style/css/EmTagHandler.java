/*
 * Tag handler that applies an italic FontStyleSpan through TagStyleRegistry.applySpan, passing the
 * registry's shared span list along.
 */
package text.style.css;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.FontStyleSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class EmTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applySpan(context, registry.spans, new FontStyleSpan(
				Typeface.ITALIC));
	}

}
