package com.quavivex.lereader.core.text.html.css;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import text.style.css.HtmlParser.HtmlTagContext;

/**
 * One selector of a rule block. Supported are type, class, id and "*" selectors, compounds of
 * them and the descendant and child combinators (both matched as descendant); a selector with
 * any other part never matches.
 */
public class CssRule {
	private final CssRuleSet style;
	private final String key;
	// compound selectors from the outermost to the innermost; each is {tag or null, id or null,
	// classes...}
	private final List<String[]> compounds = new ArrayList<String[]>();
	private boolean supported = true;
	private int specificity;

	CssRule(String selector, CssRuleSet style) {
		this.style = style;
		for (String part : selector.trim().split("\\s+|\\s*>\\s*")) {
			if (part.length() > 0) {
				compounds.add(parseCompound(part));
			}
		}
		String[] only = compounds.size() == 1 ? compounds.get(0) : null;
		if (only != null && only[0] != null && only[1] == null && only.length == 2) {
			key = only[0].toUpperCase();
		} else if (only != null && only[0] == null && only[1] != null && only.length == 2) {
			key = "#" + only[1];
		} else if (only != null && only[0] == null && only[1] == null && only.length == 3) {
			key = "." + only[2];
		} else {
			key = null;
		}
	}

	private String[] parseCompound(String part) {
		if (!part.matches("(\\*|[\\w-]+)?([.#][\\w-]+)*")) {
			supported = false;
		}
		List<String> classes = new ArrayList<String>();
		String tag = null;
		String id = null;
		for (String token : part.split("(?=[.#])")) {
			if (token.startsWith(".")) {
				classes.add(token.substring(1));
				specificity += 10;
			} else if (token.startsWith("#")) {
				id = token.substring(1);
				specificity += 100;
			} else if (token.length() > 0 && !"*".equals(token)) {
				tag = token.toLowerCase();
				specificity += 1;
			}
		}
		String[] compound = new String[classes.size() + 2];
		compound[0] = tag;
		compound[1] = id;
		for (int i = 0; i < classes.size(); i++) {
			compound[i + 2] = classes.get(i);
		}
		return compound;
	}

	/**
	 * A universal rule cannot be found by its selector text alone (a compound, a descendant or
	 * "*") and has to be tested against the tag stack.
	 */
	public boolean isUniversal() {
		return key == null;
	}

	/**
	 * Tests the innermost tag of the stack against the last compound, and the earlier compounds
	 * against its ancestors in order.
	 */
	public boolean matches(List<HtmlTagContext> stack) {
		int level = stack.size() - 1;
		if (!supported || level < 0 || !matches(compounds.get(compounds.size() - 1), stack.get(level))) {
			return false;
		}
		for (int c = compounds.size() - 2; c >= 0; c--) {
			do {
				level--;
			} while (level >= 0 && !matches(compounds.get(c), stack.get(level)));
			if (level < 0) {
				return false;
			}
		}
		return true;
	}

	private static boolean matches(String[] compound, HtmlTagContext context) {
		if (compound[0] != null && !compound[0].equalsIgnoreCase(context.getTagName())) {
			return false;
		}
		if (compound[1] != null && !compound[1].equals(context.getId())) {
			return false;
		}
		if (compound.length > 2) {
			String cssClass = context.getCssClass();
			List<String> classes = Arrays.asList(cssClass != null ? cssClass.trim().split("\\s+") : new String[0]);
			for (int i = 2; i < compound.length; i++) {
				if (!classes.contains(compound[i])) {
					return false;
				}
			}
		}
		return true;
	}

	/** 100 per id, 10 per class and 1 per type selector. */
	public int getSpecificity() {
		return specificity;
	}

	public CssRuleSet getStyle() {
		return style;
	}

	/**
	 * The lookup key of a simple selector: ".class", "#id" or the upper-case tag name; the
	 * selector parts for a universal rule.
	 */
	@Override
	public String toString() {
		if (key != null) {
			return key;
		}
		StringBuilder builder = new StringBuilder();
		for (String[] compound : compounds) {
			builder.append(Arrays.toString(compound));
		}
		return builder.toString();
	}
}
