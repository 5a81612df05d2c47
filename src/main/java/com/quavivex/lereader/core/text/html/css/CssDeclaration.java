package com.quavivex.lereader.core.text.html.css;

/**
 * One "property: value" pair of a rule block or a style attribute.
 */
public class CssDeclaration {
	private final String property;
	private final String value;

	/**
	 * @param property lower-case property name
	 * @param value value with runs of white space collapsed to one space
	 */
	public CssDeclaration(String property, String value) {
		this.property = property;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return property + ":" + value;
	}
}
