package text.style.css;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;

import java.util.ArrayList;
import java.util.List;

/**
 * The style sheets of a chapter and the declarations they give a tag.
 */
public interface StyleSheetSource {
	/**
	 * Loads the sheets linked from a chapter, replacing the ones loaded before.
	 */
	void loadStyleSheets(ArrayList<String> cssSources);

	/**
	 * Returns the declarations for the innermost tag of the stack, least specific first.
	 */
	List<CssDeclaration> resolveSpans(List<HtmlParser.HtmlTagContext> model);
}
