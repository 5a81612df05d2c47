/*
 * Shows a centered indeterminate ProgressBar inflated from a layout, using a drawable resource as
 * its spinner. A soft reference to that drawable lets the view restart it when attached or made
 * visible, and stop it when detached or hidden, if it is an AnimationDrawable. Once the reference
 * has been cleared, these steps do nothing.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.SoftReference;

import quavivex.android.yuedunovel.library.R;

public class IndeterminateProgress extends FrameLayout
{
	private SoftReference<Drawable> drawableRef;

	public IndeterminateProgress(Context context)
	{
		super(context);
		setupProgress();
	}

	public IndeterminateProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupProgress();
	}

	public IndeterminateProgress(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupProgress();
	}

	private void setupProgress()
	{
		addProgressViews(R.drawable.progress_medium_white, 0);
	}

	/**
	 * Either resource id may be 0 to skip that view; -2 is WRAP_CONTENT. The background is added
	 * first, so the progress bar draws above it.
	 */
	private void addProgressViews(int indeterminateResource, int bgResId)
	{
		if (bgResId != 0)
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
			ImageView bg = new ImageView(getContext());
			bg.setBackgroundResource(bgResId);
			params.gravity = Gravity.CENTER;
			addView(bg, params);
		}
		if (indeterminateResource != 0)
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
			params.gravity = Gravity.CENTER;
			ProgressBar progress = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.indeterminate_progress_bar,
					null);

			Drawable indeterminateDrawable = getContext().getResources()
					.getDrawable(indeterminateResource);
			progress.setIndeterminateDrawable(indeterminateDrawable);
			addView(progress, params);
			this.drawableRef = new SoftReference<Drawable>(indeterminateDrawable);
		}
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// setVisible with restart true restarts the animation from its first frame.
		if ((this.drawableRef != null) && ((this.drawableRef.get() instanceof AnimationDrawable)))
		{
			((AnimationDrawable) this.drawableRef.get()).setVisible(true, true);
		}
	}

	protected void onDetachedFromWindow()
	{
		if ((this.drawableRef != null) && ((this.drawableRef.get() instanceof AnimationDrawable)))
		{
			((AnimationDrawable) this.drawableRef.get()).stop();
		}

		super.onDetachedFromWindow();
	}

	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		// 0 is View.VISIBLE: any other visibility stops the animation, and becoming visible
		// restarts it.
		if ((this.drawableRef != null) && ((this.drawableRef.get() instanceof AnimationDrawable)))
			if (visibility != 0)
			{
				((AnimationDrawable) this.drawableRef.get()).stop();
			}
			else
				this.drawableRef.get().setVisible(true, true);
	}
}
