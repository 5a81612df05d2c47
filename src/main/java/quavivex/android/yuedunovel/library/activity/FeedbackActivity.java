/*
 * Feedback form with a content field, a contact field and a send button in the action bar. Send
 * starts disabled, FeedbackTextWatcher watches only the content field, and FeedbackSubmitListener
 * handles the send tap. The fields are package-private and hold null until the action bar and body
 * views are built.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanalceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        ImageView iv_return = (ImageView) view.findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new FeedbackCloseListener(this));
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("发送");
        // Starts disabled; the only hook attached that can change it afterwards is the content
        // watcher set in createBodyView.
        tv_right.setEnabled(false);
        tv_right.setOnClickListener(new FeedbackSubmitListener(this));
        return view;
    }

    @Override
    protected View createBodyView(ViewGroup container, Bundle savedInstanceState) {
        View contentView = mInflater.inflate(R.layout.activity_feedback, null);
        et_feedback_content = (EditText) contentView.findViewById(R.id.et_feedback_content);
        et_feedback_content.addTextChangedListener(new FeedbackTextWatcher(this));
        // The contact field gets no watcher, so edits to it alone trigger nothing here.
        et_feedback_contactinfomation = (EditText) contentView.findViewById(R.id.et_feedback_contactinfomation);
        return contentView;
    }

    /**
     * Null until createBodyView assigns them; helper listeners that read them rely on the body
     * having been built.
     */
    EditText et_feedback_content;
    EditText et_feedback_contactinfomation;
    TextView tv_right;

}
