package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

/**
 * 渐变字体效果控件
 */

public class GradualTextView extends TextView
{
    private int viewWidth;

    private Paint paint;

    private LinearGradient gradient;

    private Matrix gradientMatrix;

    private int translateX;

    private int startColor;

    private int endColor;

    private int delay;

    public GradualTextView(Context context , AttributeSet attrs)
    {
        super(context , attrs);
        // Both colours are read with getInt, so they have to be given as integer colour values.
        // The delay is the time in ms between two steps of the gradient.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradualTextView); // 获得属性值

        startColor =
                typedArray.getInt(R.styleable.GradualTextView_firstColor, getResources().getColor(R.color.color_F80604)); // 获取内容

        endColor =
                typedArray.getInt(R.styleable.GradualTextView_nextColor, getResources().getColor(R.color.color_fff8ad54)); // 获取内容

        delay = typedArray.getInt(R.styleable.GradualTextView_delay, 100);
        // 获取内容
    }

    @Override
    protected void onSizeChanged(int w , int h , int oldw , int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built only once, at the first non-zero width; later size changes keep
        // the old gradient width.
        if (viewWidth == 0)
        {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0)
            {
                paint = getPaint();
                gradient =
                        new LinearGradient(0, 0, viewWidth, 0, new int[] {
                                startColor, endColor }, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                gradientMatrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (gradientMatrix != null)
        {
            // Each frame, drawn delay ms after the last, moves the gradient one fifth of the width,
            // and it wraps back to -width once it passes 2 * width. At width 500 that is 100 px a
            // step, and it restarts after 1000.
            translateX += viewWidth / 5;
            if (translateX > 2 * viewWidth)
            {
                translateX = -viewWidth;
            }
            gradientMatrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(gradientMatrix);
            postInvalidateDelayed(delay);
        }
    }

}
