/*
 * Hands each image request to Glide through the application context; getInstance returns one
 * eagerly created shared instance.
 */
package android.image.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（封面、头像、专题图），由 Glide 完成。加载挂在应用上而不是页面上，所以页面关闭后才到的
 * 回答也不会抛出。
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /**
     * 加载中与加载失败时显示 placeholder
     */
    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        // Passing the same resource to placeholder and error means a failed url leaves the
        // placeholder showing instead of an empty view.
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
