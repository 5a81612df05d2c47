package com.quavivex.lereader.core.text.html.css;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule block: each selector of the block is one rule, and all of them share the block's
 * declarations.
 */
public class CssRuleSet {
	private final List<CssRule> rules = new ArrayList<CssRule>();
	private final List<CssDeclaration> declarations;

	CssRuleSet(String selectors, List<CssDeclaration> declarations) {
		this.declarations = declarations;
		for (String selector : selectors.split(",")) {
			if (selector.trim().length() > 0) {
				rules.add(new CssRule(selector, this));
			}
		}
	}

	public List<CssRule> getRules() {
		return rules;
	}

	public List<CssDeclaration> getDeclarations() {
		return declarations;
	}
}
