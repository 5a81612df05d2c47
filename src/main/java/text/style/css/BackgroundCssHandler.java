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
		Integer horizontalAlign = null;
		Integer verticalAlign = null;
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
						// The first other token on a block fills horizontalAlign and every later one
						// overwrites verticalAlign. Each is tried as an alignment first, then as a
						// color.
						if (horizontalAlign == null) {
							horizontalAlign = AlignedSpanDrawer.parseAlignment(c);
							horizontalAlign = horizontalAlign != null ? horizontalAlign : context
									.parseColor(c);
						} else {
							verticalAlign = AlignedSpanDrawer.parseAlignment(c);
							verticalAlign = verticalAlign != null ? verticalAlign : context
									.parseColor(c);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(urlPath)) {
				// The drawer is only created when a url was found, and only on block tags. Missing
				// slots get the left, top or centre alignment.
				if (horizontalAlign == null) {
					horizontalAlign = AlignedSpanDrawer.ALIGN_LEFT;
					verticalAlign = AlignedSpanDrawer.ALIGN_TOP;
				} else if (verticalAlign == null) {
					verticalAlign = AlignedSpanDrawer.ALIGN_CENTER;
				}
				final AlignedSpanDrawer backgroundDrawer = new AlignedSpanDrawer(
						horizontalAlign, verticalAlign, urlPath);
				context.node.setBackgroundDrawer(backgroundDrawer);
			}
		}
	}
}
