/*
 * Static helpers for the HTML text renderer. They measure the box of one character in a text node,
 * parse CSS colour strings (named, rgb/rgba or hex), turn SAX attributes into name/value pairs,
 * and clean raw character data. measureCharRect shares one static width cache with every caller,
 * and it can write a measured box back onto the node so later calls skip the work. parseColor
 * tries the name table first, then the rgb parser, then the hex parser, and returns null when all
 * of them fail. parseColorValue turns that null into 0.
 */
package reader.render;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

import com.quavivex.lereader.core.text.style.BaseCustomSpan;

/**
 * 测量文本工具类
 */
public final class HtmlTextUtils {
	/** 对齐属性字符串 */
	public static final String alignAttribute = "align";
	/** 用于测量非ASCII字符宽度的辅助字符 */
	private final static String measureChar = "测";
	/**
	 * Upper bound on cached widths; when it is reached the whole cache is emptied rather than
	 * evicting single entries.
	 */
	private static final int maxWidthCacheSize = 10000;
	/**
	 * Maps a key built from text size plus char code times 1000 to the truncated pixel width; e.g.
	 * 'A' (65) at size 16 gives key 65016.
	 */
	private static SparseArray<Short> widthCache = new SparseArray<Short>();
	/**
	 * Built once when the class loads; lookups lowercase the input first, so every key must be
	 * lowercase.
	 */
	private static HashMap<String, Integer> colorNames = createColorNames();
	/** 风格属性字符串 */
	private static final String styleAttribute = "style";
	/** 标点符号 */
	private static final char[] punctuation = { 0xff0c, 0x2c, 0x3002, 0x2e,
			0xff1f, 0x3f, 0xff01, 0x21, 0xff1b, 0x3b, 0x201d, 0xff09, 0x29,
			0x3001 };
	/**
	 * Reluctant match, so two comments in one string are removed one by one and the text between
	 * them is kept.
	 */
	private static final String commentPattern = "<!--(.*?)-->";

	/**
	 * Scans from the end and returns the last element that is an instance of classType; returns
	 * null for a null array or no match. The cast is backed by the isInstance check.
	 */
	public static <T> T findLast(Object[] spans, Class<T> classType) {
		T result = null;
		if (spans != null)
			for (int i = spans.length - 1; i >= 0; i--) {
				if (classType.isInstance(spans[i])) {
					result = (T) spans[i];
					break;
				}
			}
		return result;
	}

	/**
	 * Same as findLast but scans from the front, so it returns the first match.
	 */
	public static <T> T findFirst(Object[] spans, Class<T> classType) {
		T result = null;
		if (spans != null) {
			int N = spans.length;
			for (int i = 0; i < N; i++) {
				if (classType.isInstance(spans[i])) {
					result = (T) spans[i];
					break;
				}
			}
		}
		return result;
	}

	/** 计算字符的范围 */
	public static void measureCharRect(TextNode textNode, TextPaint textPaint,
			int charIndex, int maxWidth, int maxHeight, Rect outRect) {
		// Writes (0, 0, width, height) into outRect for the char at charIndex. Chars 0..127 go
		// through the width cache, other chars are all measured with one sample CJK glyph, and the
		// object replacement char is measured by its BaseCustomSpan.
		char chr = textNode.charAt(charIndex);
		boolean englishChar = chr <= 127 && chr >= 0;
		boolean lineBreak = false;
		if (englishChar) {
			lineBreak = chr == '\n' || chr == '\u2029';
		} else {
			// 如果占位行高宽都存在，则使用占位行高宽，否则计算占位行高宽
			if (textNode.hasPosition()) {
				// Shortcut for non-ASCII chars: the node's stored x/y, set by the first
				// measurement below, are reused as width and height, and no span is applied to the
				// paint.
				outRect.set(0, 0, textNode.getX(), textNode.getY());
				return;
			}
		}
		CharacterStyle[] spans = textNode.getAllStyles();
		BaseCustomSpan replaceSpan = null;
		int N = spans.length;
		for (int i = 0; i < N; i++) {
			CharacterStyle span = spans[i];
			// For ordinary chars every MetricAffectingSpan updates textPaint in place before
			// measuring. For the replacement char, the first BaseCustomSpan found ends the loop
			// and no metric span is applied.
			if (SpanConstants.OBJECT_REPLACEMENT_CHAR != chr) {
				if (span instanceof MetricAffectingSpan) {
					((MetricAffectingSpan) span).updateMeasureState(textPaint);
				}
			} else {
				if (span instanceof BaseCustomSpan) {
					replaceSpan = (BaseCustomSpan) span;
					break;
				}
			}
		}
		if (replaceSpan == null) {
			// Height is the paint's font spacing truncated to a short, the same for every char on
			// this path.
			short rectHeight = (short) textPaint.getFontSpacing();
			float textSize = textPaint.getTextSize();
			short rectWidth;
			if (lineBreak) {
				rectWidth = 0;
			} else {
				if (englishChar) {
					// Text size and char share one int key; e.g. 'a' (97) at 16.5 gives (int)(16.5
					// + 97000) = 97016.
					int key = (int) (textSize + chr * 1000);
					Short width = widthCache.get(key);
					if (width == null) {
						width = (short) textPaint.measureText(String
								.valueOf(chr));
						if (widthCache.size() >= maxWidthCacheSize) {
							widthCache.clear();
						}
						widthCache.put(key, width);
					}
					rectWidth = width;
				} else {
					// Every non-ASCII char gets the width of the same sample glyph. Storing it on
					// the node makes later calls for this node take the shortcut above.
					rectWidth = (short) textPaint.measureText(measureChar);
					textNode.setPosition(rectWidth, rectHeight);
				}
			}
			outRect.set(0, 0, rectWidth, rectHeight);
		} else {
			// The custom span writes its own box into outRect, bounded by maxWidth and maxHeight.
			replaceSpan.measure(textPaint, textNode.getSpannable(), charIndex,
					charIndex + 1, maxWidth, maxHeight, outRect);
		}
	}

	// 解析颜色值
	public static Integer parseColor(String attributeValue) {
		// Returns null for null or unparseable input. Any value containing "rgb", including
		// "rgba(...)", goes to the rgb parser and anything else to the hex parser. Their
		// exceptions are caught here and leave null; e.g. "RED" matches the table as 0xFFFF0000.
		Integer color = null;
		if (attributeValue != null) {
			color = colorNames.get(attributeValue.toLowerCase());
			if (color == null) {
				if (attributeValue.indexOf("rgb") != -1) {
					try {
						color = parseRgbColor(attributeValue);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						color = parseHexColor(attributeValue);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return color;
	}

	/**
	 * Takes the text between the first '(' and the first ')' and splits it on commas. Three parts
	 * give an opaque colour and four parts use the last as an alpha fraction. Without a ')', end
	 * is -1 and the result is null; e.g. "rgba(255,0,0,.5)" gives alpha (int)(0.5 * 255) = 127.
	 */
	private final static Integer parseRgbColor(final String colore) {
		Integer color = null;
		final String[] values;
		int start = colore.indexOf("(") + 1;
		int end = colore.indexOf(")");
		if (start >= 0 && start <= end && end <= colore.length()) {
			values = colore.substring(start, end).split(",");
		} else {
			values = null;
		}
		if (values != null) {
			if (values.length == 3) {
				color = Color.rgb(parseColorComponent(values[0]),
						parseColorComponent(values[1]),
						parseColorComponent(values[2]));
			} else if (values.length == 4) {
				String alpha = values[3];
				// A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
				if (!TextUtils.isEmpty(alpha) && alpha.charAt(0) == '.') {
					alpha = "0" + alpha;
				}
				color = Color.argb((int) (Float.valueOf(alpha) * 255),
						parseColorComponent(values[0]),
						parseColorComponent(values[1]),
						parseColorComponent(values[2]));
			}
		}
		return color;
	}

	/**
	 * A value with '%' is scaled from 0..100 to 0..255, e.g. "50%" gives (int)(50 * 255 / 100.0) =
	 * 127. Anything else is read as a plain integer, and a non-number throws to the caller.
	 */
	private static int parseColorComponent(final String value) {
		if (value.length() > 1 && value.indexOf("%") != -1) {
			return (int) (Float.valueOf(value.substring(0, value.length() - 1))
					.floatValue() * 255 / 100);
		} else {
			return Integer.valueOf(value).intValue();
		}
	}

	/**
	 * Failure gives 0, the same int as "transparent", so callers cannot tell the two apart.
	 */
	public static int parseColorValue(String attributeValue) {
		Integer color = parseColor(attributeValue);
		return color != null ? color : 0;
	}
	
	/**
	 * Expands "#abc" to "#aabbcc". Inserting from the back keeps the earlier indexes valid:
	 * "#abcc", then "#abbcc", then "#aabbcc". Strings Color.parseColor rejects give null, and an
	 * empty string throws from charAt and is caught by parseColor.
	 */
	private final static Integer parseHexColor(final CharSequence colore) {
		StringBuffer color = new StringBuffer(colore.toString());
		if ('#' == color.charAt(0) && color.length() == 4) {
			color.insert(3, color.charAt(3));
			color.insert(2, color.charAt(2));
			color.insert(1, color.charAt(1));
		}
		Integer result = null;
		try {
			result = Color.parseColor(color.toString());
		} catch (IllegalArgumentException e) {
		}
		return result;
	}

	/**
	 * Seventeen names; "transparent" maps to 0, which has zero alpha.
	 */
	private static HashMap<String, Integer> createColorNames() {
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		hashMap.put("aqua", 0xFF00FFFF);
		hashMap.put("black", 0xFF000000);
		hashMap.put("blue", 0xFF0000FF);
		hashMap.put("fuchsia", 0xFFFF00FF);
		hashMap.put("green", 0xFF008000);
		hashMap.put("grey", 0xFF808080);
		hashMap.put("lime", 0xFF00FF00);
		hashMap.put("maroon", 0xFF800000);
		hashMap.put("navy", 0xFF000080);
		hashMap.put("olive", 0xFF808000);
		hashMap.put("purple", 0xFF800080);
		hashMap.put("red", 0xFFFF0000);
		hashMap.put("silver", 0xFFC0C0C0);
		hashMap.put("teal", 0xFF008080);
		hashMap.put("white", 0xFFFFFFFF);
		hashMap.put("yellow", 0xFFFFFF00);
		hashMap.put("transparent", 0x00000000);
		return hashMap;
	}

	/**
	 * 将xml属性字符串转化为对应值
	 * 
	 * @param attributes
	 * @return 数组ArrayList<String[]>：
	 *         对于align：String[0]："align"，String[1]：alignment值
	 *         对于style：String[0]：属性名字，String[1]：属性值
	 */
	public static ArrayList<String[]> parseAttributes(Attributes attributes) {
		// Only the first attribute's local name decides the branch, so later style or align
		// attributes are ignored when the first is something else. Returns null when there are no
		// attributes or no match.
		ArrayList<String[]> spanList = null;
		if (attributes != null && attributes.getLength() > 0) {
			String attributeName = attributes.getLocalName(0);
			if (attributeName.equals(styleAttribute)) {
				spanList = parseStyleAttribute(attributes);
			} else if (attributeName.equals(alignAttribute)) {
				spanList = parseAlignAttribute(attributes);
			}
		}
		return spanList;
	}

	private static ArrayList<String[]> parseStyleAttribute(
			Attributes attributes) {
		// Single pass that sets the name at ':' and the value at ';', keeping only printable
		// ASCII. A run of spaces becomes one space only between two kept chars of the same token,
		// and none inside parentheses. E.g. "color: red ; font-size:12px" gives ["color","red"]
		// and ["font-size","12px"].
		ArrayList<String[]> spanList = null;
		String cssAttributeValue = attributes.getValue(styleAttribute);

		if (!TextUtils.isEmpty(cssAttributeValue)) {
			spanList = new ArrayList<String[]>();
			char[] buf = new char[cssAttributeValue.length()];
			int length = 0;
			boolean isLastSpace = false;
			String[] cssAttribute = null;
			int lbc = 0;

			for (int i = 0; i < cssAttributeValue.length(); i++) {

				// A fresh pair is allocated lazily after each ';' has stored the previous one.
				if (cssAttribute == null) {
					cssAttribute = new String[2];
				}

				final char c = cssAttributeValue.charAt(i);
				if ((c >= 32 && c <= 126) || c == ' ') {
					if (c == ';') {
						cssAttribute[1] = new String(buf, 0, length);
						spanList.add(cssAttribute);
						cssAttribute = null;
						length = 0;
					} else if (c == ':') {
						cssAttribute[0] = new String(buf, 0, length);
						length = 0;
					} else if (c == ' ') {
						isLastSpace = true;
					} else {
						if (isLastSpace) {
							if (length > 0 && lbc == 0) {
								buf[length++] = ' ';
								isLastSpace = false;
							} else {
								isLastSpace = false;
							}
						}
						buf[length++] = c;
						if (c == '(') {
							lbc = 1;
						}
						if (c == ')') {
							lbc = 0;
						}
					}
				}
			}
			// A last declaration with no closing ';' is still kept.
			if (length > 0) {
				cssAttribute[1] = new String(buf, 0, length);
			}

			if (cssAttribute != null) {
				spanList.add(cssAttribute);
			}
		}
		return spanList;
	}

	/**
	 * Always returns a one-element list; a missing value becomes "".
	 */
	private static ArrayList<String[]> parseAlignAttribute(Attributes attributes) {
		String attributeValue = attributes.getValue(alignAttribute);
		if (attributeValue == null) {
			attributeValue = "";
		}
		String[] attend = new String[] { alignAttribute, attributeValue };
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(attend);
		return list;
	}

	/**
	 * Trims the string, then turns each "&nbsp;" into an ideographic space (U+3000), then drops
	 * every space that is followed by another. E.g. "a   b" becomes "a b". Trimming runs before
	 * the replacement, so entities at the ends survive. Returns null for null.
	 */
	public static String collapseSpaces(String string) {
		if (string != null) {
			// 将文本前后中所有不适合显示的空格过滤掉
			string = string.trim().replace("&nbsp;", "　");
			// Returning here on empty input keeps the final charAt below in range.
			if (string.length() == 0) {
				return string;
			}
			StringBuilder builder = new StringBuilder();
			char lastChar;
			// Each char is compared with the next one, so the last char is never examined in the
			// loop and is appended unconditionally afterwards.
			for (int i = 0; i < string.length() - 1; i++) {
				lastChar = string.charAt(i);
				char lastCharSecond = string.charAt(i + 1);
				if (lastChar == ' ' && lastCharSecond == ' ') {
					continue;
				}
				builder.append(lastChar);
			}
			builder.append(string.charAt(string.length() - 1));
			string = builder.toString();
			return string;
		}
		return null;
	}

	/**
	 * Linear scan over the punctuation table.
	 */
	public static boolean isPunctuation(char c) {
		boolean result = false;
		for (char i : punctuation) {
			if (c == i) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 提取文本,过滤换行符、制表符和首尾空格，以及过滤掉注释
	 * 
	 * @param ch
	 *            字符数组
	 * @param start
	 *            起始位置
	 * @param offset
	 *            结束位置
	 * @return 过滤后的文本
	 */
	public static String extractText(char[] ch, int start, int offset) {
		// offset is an exclusive end index, not a length. A space is skipped only at the very
		// first or very last position, so only one leading and one trailing space are dropped;
		// e.g. " a\tb " over 0..5 gives "ab".
		StringBuilder newtext = new StringBuilder();
		for (int i = start; i < offset; i++) {
			char c = ch[i];
			if ((i == start || i == offset - 1) && c == ' ') {
				// 跳过首尾空格
			} else if (c != '\n' && c != '\t') {
				newtext.append(c);
			}
		}
		// Comments are stripped after newlines are removed, so a comment that spanned lines still
		// matches even though '.' does not cross line terminators.
		String result = newtext.toString();
		// 过滤注释文本
		result = result.replaceAll(commentPattern, "");
		return result;
	}
}
