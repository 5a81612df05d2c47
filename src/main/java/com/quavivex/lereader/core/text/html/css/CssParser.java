package com.quavivex.lereader.core.text.html.css;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads style sheets into rule blocks. Comments are dropped, the rules inside @media blocks are
 * read as plain rules, and other at-rules are skipped.
 */
public final class CssParser {

	private CssParser() {
	}

	public static List<CssRuleSet> parse(String css) {
		List<CssRuleSet> ruleSets = new ArrayList<CssRuleSet>();
		if (css == null) {
			return ruleSets;
		}
		css = css.replaceAll("(?s)/\\*.*?\\*/", "");
		int pos = 0;
		while (pos < css.length()) {
			int open = css.indexOf('{', pos);
			if (open < 0) {
				break;
			}
			// Statements such as @charset "utf-8"; end before the selectors.
			String head = css.substring(pos, open);
			head = head.substring(head.lastIndexOf(';') + 1).trim();
			int close = open;
			for (int depth = 0; close < css.length(); close++) {
				char c = css.charAt(close);
				if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					break;
				}
			}
			String body = css.substring(open + 1, Math.min(close, css.length()));
			if (head.startsWith("@media")) {
				ruleSets.addAll(parse(body));
			} else if (!head.startsWith("@") && head.length() > 0) {
				ruleSets.add(new CssRuleSet(head, parseDeclarations(body)));
			}
			pos = close + 1;
		}
		return ruleSets;
	}

	/**
	 * Reads "name: value; ..." as in a rule block or a style attribute; !important is dropped.
	 */
	public static List<CssDeclaration> parseDeclarations(String block) {
		List<CssDeclaration> declarations = new ArrayList<CssDeclaration>();
		if (block == null) {
			return declarations;
		}
		for (String item : block.split(";")) {
			int colon = item.indexOf(':');
			if (colon <= 0) {
				continue;
			}
			String value = item.substring(colon + 1).replace("!important", "").trim().replaceAll("\\s+", " ");
			if (value.length() > 0) {
				declarations.add(new CssDeclaration(item.substring(0, colon).trim().toLowerCase(), value));
			}
		}
		return declarations;
	}
}
