/*
 * Null-safe string checks, plus helpers that color part of a string with a color resource.
 */
package app.io;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * StringUtils
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// Treats null, whitespace-only text and the literal text "null" in any letter case as
		// blank.
		return str == null || TextUtils.isEmpty(str.trim()) || str.trim()
				.compareToIgnoreCase("null") == 0;
	}

	public static Spannable colorSpan(Resources res, String text, int start,
            int length, int color) {
		// The color is a resource id. Empty text or a non-positive id returns null, and a negative
		// length is clamped to 0.
		if (!TextUtils.isEmpty(text) && color > 0) {
			length = Math.max(length, 0);
			SpannableString builder = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(res.getColor(color));
			builder.setSpan(foregroundColorSpan, start, start + length,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return builder;
		}
		return null;
	}

	public static Spannable colorSpan(Resources res, String text,
            String span, int color) {
		int pos = -1;
		if (!TextUtils.isEmpty(text) && color > 0 && !TextUtils.isEmpty(span)) {
			pos = text.indexOf(span);
			// If span does not occur in the text, the text is returned uncolored rather than null.
			if (pos < 0) {
				return new SpannableString(text);
			}
			return colorSpan(res, text, pos, span.length(), color);
		}
		return null;
	}

	public static Boolean isChinese(String str) {
		Boolean result = true;
		// Blank input returns true. Otherwise every character must fall in the range U+0391 to
		// U+FFE5, and the loop stops at the first character outside it.
		if (!isBlank(str)) {
			for (int i = 0; i < str.length(); i++) {
				String s = str.substring(i, i + 1);
				result = s.matches("[\u0391-\uFFE5]");
				if (!result) {
					break;
				}
			}
		}
		return result;
	}
}
