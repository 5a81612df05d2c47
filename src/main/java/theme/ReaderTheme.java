/*
 * Maps a theme mode number to its page and text colours, and holds the highlight colour used for
 * reading aloud.
 */
package theme;

/**
 * 阅读页的主题颜色
 */
public class ReaderTheme {
    /** 朗读时当前句子的背景高亮色（半透明蓝） */
    public static final int speakColor = 0x553399FF;

    /** 各主题模式的页面底色和文字颜色：0 默认，1 夜间，2~4 另外三种底色 */
    private static final int[] PAGE_COLORS = {0xFFF2E9D0, 0xFF1E1E1E, 0xFFCDE6CF, 0xFFDCE6EE, 0xFFF3DDE2};
    private static final int[] TEXT_COLORS = {0xFF3B3127, 0xFF6B6B6B, 0xFF27402A, 0xFF263544, 0xFF4A2F35};

    public static int getPageColor(int mode) {
        // Any mode outside 0 to 4, such as -1 or 7, falls back to mode 0; both arrays have five
        // entries.
        return PAGE_COLORS[mode >= 0 && mode < PAGE_COLORS.length ? mode : 0];
    }

    public static int getTextColor(int mode) {
        return TEXT_COLORS[mode >= 0 && mode < TEXT_COLORS.length ? mode : 0];
    }
}
