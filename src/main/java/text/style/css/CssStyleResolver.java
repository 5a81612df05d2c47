package text.style.css;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.html.css.CssParser;
import com.quavivex.lereader.core.text.html.css.CssRule;
import com.quavivex.lereader.core.text.html.css.CssRuleSet;

import reader.render.RecycleQueue;
import text.style.css.HtmlParser.HtmlTagContext;

/**
 * CssStyleResolver resolves CSS styles from the specified style sheets to the
 * provided contents.
 */
public class CssStyleResolver implements StyleSheetSource {
	private static final String TAG = CssStyleResolver.class.getSimpleName();

	/**
	 * Loads CSS content into memory
	 */
	public interface CssSourceLoader {
		/**
		 * Returns the content of the specified CSS file.
		 */
		public String loadCss(String source);
	}

	private CssSourceLoader sheetSource;

	// selectors indexed by their text value
	private HashMap<String, CssRule> selectorMap = new HashMap<String, CssRule>();

	// list of "universal" rules
	private ArrayList<CssRule> universalRules = new ArrayList<CssRule>();

	/**
	 * Creates a CssStyleResolver with a sheet source loader.
	 */
	public CssStyleResolver(CssSourceLoader sheetSource) {
		this.sheetSource = sheetSource;
	}

	@Override
	public void loadStyleSheets(ArrayList<String> cssSources) {
		// With nothing to load, the rules from the previous load stay in place.
		if (sheetSource == null || cssSources == null || cssSources.isEmpty()) {

			return;
		}

		selectorMap.clear();
		universalRules.clear();

		
		// Any failure stops loading the remaining sources. Rules read before the failure are kept.
		try {
			// load CssRules keyed by selector text
			for (String s : cssSources) {
				// get css source
				String css = sheetSource.loadCss(s);

				// parse the css
				Iterator<CssRuleSet> ruleSets = CssParser.parse(css).iterator();

				// iterate the rulesets
				while (ruleSets.hasNext()) {
					CssRuleSet ruleSet = ruleSets.next();
					// iterate the rules for the ruleset
					for (CssRule rule : ruleSet.getRules()) {
						// if universal selector then add to the list
						// of universal selectors
						if (rule.isUniversal()) {
							universalRules.add(rule);
							continue;
						}

						// put the rule into the map
						selectorMap.put(rule.toString(), rule);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resolves the CSS declarations for the given document model. Returns a
	 * list of spans to apply directly to the tag or empty span list if no
	 * styles found.
	 */
	@Override
	public List<CssDeclaration> resolveSpans(List<HtmlTagContext> model) {
		RecycleQueue<CssDeclaration> spans = new RecycleQueue<CssDeclaration>();

		if (model == null || model.isEmpty()) {
			return spans;
		}

		final ArrayList<CssRule> sortedRules = new ArrayList<CssRule>();
		CssRule rule;
		
		int N = model.size() - 1;
		// Only the innermost tag is matched by class, id and type. Universal rules receive the
		// whole tag stack.
		HtmlTagContext context = model.get(N);
		
		// test class selector
		rule = selectorMap.get("." + context.getCssClass());

		if (rule != null) {
			sortedRules.add(rule);
		}

		// test id selector
		rule = selectorMap.get("#" + context.getId());

		if (rule != null) {
			sortedRules.add(rule);
		}

		// test type selector
		if (!TextUtils.isEmpty(context.getTagName())) {
			// Type selectors are matched upper-cased, so stored selector text must be upper case.
			rule = selectorMap.get(context.getTagName().trim().toUpperCase());

			if (rule != null) {
				sortedRules.add(rule);
			}
		}

		// test universal selectors
		for (CssRule ur : universalRules) {
			if (ur.matches(model)) {
				sortedRules.add(ur);
			}
		}
		
		// sort rules from most generic to most specific
		Collections.sort(sortedRules, new SpecificityComparator());

		// collect the declarations of each rule
		for (CssRule r : sortedRules) {
			spans.addAll(r.getStyle().getDeclarations());
		}
		return spans;
	}

	/**
	 * Sort comparator used to sort the list of CssRule objects by specificity.
	 */
	private class SpecificityComparator implements Comparator {
		@Override
		public int compare(Object r1, Object r2) {
			return compareSpecificity((CssRule) r1, (CssRule) r2);
		}

		public int compareSpecificity(CssRule r1, CssRule r2) {
			if (r1 == null || r2 == null) {
				return 0;
			}
			// The subtraction can overflow if specificity values are extreme.
			return r1.getSpecificity() - r2.getSpecificity();
		}
	}
}
