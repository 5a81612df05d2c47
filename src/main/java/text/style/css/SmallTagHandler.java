/*
 * Tag handler that shrinks text to 0.8 times its size by applying a RelativeSizeSpan through
 * TagStyleRegistry.applySpan.
 */
package text.style.css;

import android.text.style.RelativeSizeSpan;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class SmallTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applySpan(context, registry.spans,
				new RelativeSizeSpan(.8f));
	}

}
