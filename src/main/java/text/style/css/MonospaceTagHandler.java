/*
 * Tag handler that applies a TypefaceSpan for the "monospace" family through
 * TagStyleRegistry.applySpan with the registry's spans.
 */
package text.style.css;

import android.text.style.TypefaceSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class MonospaceTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applySpan(context, registry.spans, new TypefaceSpan(
				"monospace"));
	}

}
