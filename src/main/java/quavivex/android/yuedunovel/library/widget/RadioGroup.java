/*
 * A linear layout that unchecks the previously checked radio button whenever another one becomes
 * checked, and reports the checked id to a callback. It covers direct children and buttons one
 * level inside a child view group. A hierarchy listener installed at construction attaches one
 * shared check listener to each added button and detaches it on removal; any outer hierarchy
 * listener is chained behind it. The suppressCallback flag marks changes the group makes itself,
 * so unchecking the old button does not re-enter the check listener, and setCheckedId alone
 * records the id and notifies the callback.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class RadioGroup extends LinearLayout {
	/**
	 * Id of the checked button, or -1 when nothing is checked.
	 */
	private int checkedId = -1;
	private CheckedChangeCallback checkedChangeListener;
	private CompoundButton.OnCheckedChangeListener checkListener;
	private HierarchyForwarder hierarchyForwarder = null;
	private boolean suppressCallback = false;

	public RadioGroup(Context context) {
		super(context);
		// Only the code-built group forces vertical; the attribute constructor keeps whatever
		// orientation the attributes or LinearLayout give.
		setOrientation(VERTICAL);
		init();
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.checkListener = new ButtonCheckListener();
		hierarchyForwarder = new HierarchyForwarder();
		// Calls super so that the forwarder itself becomes the real listener, because the override
		// below only stores outer listeners.
		super.setOnHierarchyChangeListener(hierarchyForwarder);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// Outer listeners are chained rather than installed, so button registration keeps working;
		// passing null just drops the outer listener.
		hierarchyForwarder.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applies an id recorded while children were being added: that button is checked quietly,
		// then the id is recorded again with one callback.
		if (checkedId != -1) {
			suppressCallback = true;
			setButtonChecked(checkedId, true);
			suppressCallback = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// This runs before super.addView, so a button that is already checked when inserted
		// becomes the group's choice.
		if (child instanceof RadioButton) {
			setRadioButton((RadioButton) child);
		} else if (child instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) child;
			for (int i = 0; i < group.getChildCount(); i++) {
				View childAtrb = group.getChildAt(i);
				if (childAtrb instanceof RadioButton) {
					setRadioButton((RadioButton) childAtrb);
				}
			}
		}
		super.addView(child, index, params);
	}

	private void setRadioButton(RadioButton rb) {
		// For example, with button 5 checked and a checked button 7 added, button 5 is unchecked
		// without re-entering the listener, and checkedId becomes 7 with one callback.
		if (rb.isChecked()) {
			suppressCallback = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			suppressCallback = false;
			setCheckedId(rb.getId());
		}
	}

	public void check(int id) {
		// Passing the current id does nothing, but -1 always goes through, so clearCheck notifies
		// the callback even when nothing was checked.
		if (id == -1 || id != checkedId) {
			suppressCallback = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			if (id != -1) {
				setButtonChecked(id, true);
			}
			suppressCallback = false;
			setCheckedId(id);
		}
	}

	private void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void setButtonChecked(int checkedIds, boolean checked) {
		// findViewById searches the whole subtree, so nested buttons are found; an id that matches
		// no RadioButton is ignored.
		View checkedRadioButton = this.findViewById(checkedIds);
		if (checkedRadioButton != null && checkedRadioButton instanceof RadioButton) {
			((RadioButton) checkedRadioButton).setChecked(checked);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void clearCheck() {
		check(-1);
	}

	public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children from XML get the group's own params, whose missing width or height falls back
		// to wrap content.
		return new RadioGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioGroup.LayoutParams;
	}
	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		public LayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		@Override
		protected void setBaseAttributes(TypedArray a,
				int widthAttr, int heightAttr) {

			// A missing layout_width or layout_height becomes WRAP_CONTENT instead of being
			// required.
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}

	public interface CheckedChangeCallback {
		public void onCheckedChanged(RadioGroup group, int checkedId);
	}

	private class ButtonCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Button clicks arrive here; state changes made by the group itself are skipped by the
			// flag check.
			if (!suppressCallback) {
				suppressCallback = true;
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				suppressCallback = false;
				setCheckedId(buttonView.getId());
			}
		}

	}

	private class HierarchyForwarder implements OnHierarchyChangeListener {
		private OnHierarchyChangeListener delegate;

		@Override
		public void onChildViewAdded(View parent, View child) {
			// Registers only children added directly to this group and the buttons one level
			// inside them.
			if (parent == RadioGroup.this && child instanceof RadioButton) {
				registerButton((RadioButton) child);
			} else if (parent == RadioGroup.this && child instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) child;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View childAtrb = vg.getChildAt(i);
					if (childAtrb instanceof RadioButton) {
						registerButton((RadioButton) childAtrb);
					}
				}

			}

			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}

		private void registerButton(RadioButton child) {
			int id = child.getId();
			// A button without an id (-1) gets its hash code as its id, so that findViewById and
			// the callback can refer to it.
			if (id == -1) {
				id = child.hashCode();
				child.setId(id);
			}

			child.setOnCheckedChangeListener(checkListener);
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == RadioGroup.this && child instanceof RadioButton) {
				RadioButton rb = (RadioButton) child;
				// Detaching the listener stops a removed button from changing the group's checked
				// id.
				rb.setOnCheckedChangeListener(null);
			} else if (parent == RadioGroup.this && child instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) child;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View childAtrb = vg.getChildAt(i);
					if (childAtrb instanceof RadioButton) {
						((RadioButton) childAtrb).setOnCheckedChangeListener(null);
					}
				}
			}

			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}

}
