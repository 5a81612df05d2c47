/*
 * Tag handler that delegates to TagStyleRegistry.applyLineBreak with the registry's span list; it
 * inserts no span itself.
 */
package text.style.css;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class LineBreakTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applyLineBreak(context, registry.spans);
	}

}
