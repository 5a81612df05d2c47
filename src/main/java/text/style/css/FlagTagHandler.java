/*
 * Tag handler that delegates to TagStyleRegistry.applyFlag with the registry's span list; it
 * creates no span itself.
 */
package text.style.css;

import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.TagHandler;

class FlagTagHandler implements TagHandler {

	@Override
	public void apply(HtmlTagContext context, TagStyleRegistry registry) {
		TagStyleRegistry.applyFlag(context, registry.spans);
	}

}
