package text.style.css;

import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.html.css.CssDeclaration;
import com.quavivex.lereader.core.text.style.AlignedSpanDrawer;

import reader.render.HtmlTextUtils;
import text.style.css.HtmlParser.HtmlTagContext;
import text.style.css.TagStyleRegistry.CssPropertyHandler;

/**
 * 
 * 背景样式
 * 
 */
class BackgroundCssHandler implements CssPropertyHandler {

	@Override
	public void apply(HtmlTagContext context, CssDeclaration declaration) {
		// Any tag containing "h" counts as a block, which includes h1 to h6 but also tags such as
		// "th".
		boolean isblock = context.tag.equals("body")
				|| context.tag.equals("div")
				|| context.tag.equals("p")
				|| context.tag.indexOf("h") != -1;
		String[] color = declaration.getValue().split(" ");
		String urlPath = null;
		Integer backColor = null;
		Integer fontColor = null;
		if (color != null) {
			for (int i = 0; i < color.length; i++) {
				String c = color[i];
				if (!TextUtils.isEmpty(c)) {
					Integer colorValue = HtmlTextUtils.parseColor(c);
					// A color token becomes a span on inline tags. On block tags it replaces the
					// node's background span, so the last color wins.
					if (colorValue != null) {
						final BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
								colorValue);
						if (!isblock) {
							context.addStyle(backgroundColorSpan);
						} else {
							context.node.setBackgroundSpan(
									backgroundColorSpan);
						}
					} else if (c.indexOf("url") != -1) {// 添加背景图
						if (isblock) {
							int start = c.indexOf("(") + 1;
							int end = c.indexOf(")");
							if (start >= 0 && start <= end && end <= c.length()) {
								urlPath = c.substring(start, end);
							}
						}
					} else if (c.indexOf("repeat") != -1) {
						// 忽略 repeat 设置
					} else if (isblock) {
						// The first other token on a block fills backColor and every later one
						// overwrites fontColor. Each is tried as an alignment first, then as a
						// color.
						if (backColor == null) {
							backColor = AlignedSpanDrawer.parseAlignment(c);
							backColor = backColor != null ? backColor : context
									.parseColor(c);
						} else {
							fontColor = AlignedSpanDrawer.parseAlignment(c);
							fontColor = fontColor != null ? fontColor : context
									.parseColor(c);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(urlPath)) {
				// The drawer is only created when a url was found, and only on block tags. Missing
				// slots get the sentinels -1 or -3.
				if (backColor == null) {
					backColor = -1;
					fontColor = -1;
				} else if (fontColor == null) {
					fontColor = -3;
				}
				final AlignedSpanDrawer backgroundDrawer = new AlignedSpanDrawer(
						backColor, fontColor, urlPath);
				context.node.setBackgroundDrawer(backgroundDrawer);
			}
		}
	}
}
