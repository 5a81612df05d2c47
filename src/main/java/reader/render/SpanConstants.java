/*
 * Integer codes for span types, plus U+FFFC, the character that holds the place of an embedded
 * object.
 */
package reader.render;

public class SpanConstants {

    /**
     * 文字样式
     */
    public static final int TYPE_TEXT = 0;
    /**
     * 图片样式
     */
    public static final int TYPE_PICTURE = 1;
    /**
     * 其他样式，如文字超链接等
     */
    public static final int TYPE_OTHER = 2;

    /**
     * 对象替换字符（占位符）
     */
    public static final char OBJECT_REPLACEMENT_CHAR = (char) 0xfffc;
}
