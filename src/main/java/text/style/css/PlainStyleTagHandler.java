/*
 * Tag handler that applies a new argument-less SimpleStyleSpan through TagStyleRegistry.applySpan,
 * using the registry's span list.
 */
package text.style.css;

import com.quavivex.lereader.core.text.style.SimpleStyleSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class PlainStyleTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applySpan(context, registry.spans,
				new SimpleStyleSpan());
	}

}
