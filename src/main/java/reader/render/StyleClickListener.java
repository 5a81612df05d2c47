package reader.render;

import android.graphics.RectF;
import com.quavivex.lereader.core.text.style.Linkable;

/**
 * Callback for a tap that lands on a linkable style; the style's bounds and the tap point are
 * passed together.
 */
public interface StyleClickListener {
    /**
     * 样式单击监听器
     * @param style     单击的样式
     * @param location  样式对应的坐标
     * @param x         样式中单击位置的x坐标
     * @param y         样式中单击位置的y坐标
     */
    boolean onStyleHit(Linkable style, RectF location, int x, int y);
}
