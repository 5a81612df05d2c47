package text.style.css;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface that provides loading and reading of resources.
 */
public interface ResourceProvider {
	/**
	 * Returns a Drawable for the provided path; the provided DrawableCallback
	 * receives the Drawable once it is loaded.
	 */
	public Drawable getDrawable(String path, DrawableCallback callback);

	/**
	 * Used as a listener callback for a Drawable
	 */
	public interface DrawableCallback {
		/**
		 * Called when a Drawable has been loaded
		 */
		public void onDrawableLoaded(Drawable drawable);

		/**
		 * Lets a loader ask whether the requester still wants the drawable before it is delivered.
		 */
		public boolean isCancelled();
	}

	/**
	 * Reports whether a resource exists at path.
	 */
	public boolean hasResource(String path);

	/**
	 * Opens a stream for path. Closing the stream is left to the caller.
	 */
	public InputStream openStream(String path) throws IOException;

	public Context getContext();
}
