/*
 * Shows the text of a single message, which start passes in under the MESSAGE_CONTENT extra.
 * onViewCreated copies that extra into tv_message_content, and the return icon closes the screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;

public class MessageDetailActivity extends BaseRefreshActivity {
	/**
	 * Key for the intent extra, used both when starting the screen and when reading the text back.
	 */
	private static final String MESSAGE_CONTENT = "MESSAGE_CONTENT";
	@FieldSetting
	private TextView tv_message_content;

	public static void start(Context context, String content) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra(MESSAGE_CONTENT, content);
		context.startActivity(intent);
	}

	@Override
	protected View createActionBarView(Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.base_actionbar_all, null);
		view.findViewById(R.id.iv_return).setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("消息详情");
		ImageView iv_return = (ImageView) view.findViewById(R.id.iv_return);
		// setOnClickListener replaces the listener set a few lines above, so back clicks go to
		// MessageDetailCloseListener.
		iv_return.setOnClickListener(new MessageDetailCloseListener(this));
		return view;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_message_detail;
	}


	@Override
	protected void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A missing extra gives null, which the TextView shows as empty text.
		String content= getIntent().getStringExtra(MESSAGE_CONTENT);
		tv_message_content.setText(content);
	}


}
