/*
 * Tag handler that applies an UnderlineSpan to the tag's text through TagStyleRegistry.applySpan
 * with the registry's span list.
 */
package text.style.css;

import android.text.style.UnderlineSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class UnderlineTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applySpan(context, registry.spans, new UnderlineSpan());
	}

}
