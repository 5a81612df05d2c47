/*
 * Dialog for rating and commenting on an ebook, reporting the trimmed text and a ten-point score
 * to CommentListener. RatingChangeListener and CommentTextWatcher share the rule that enables the
 * submit button, each triggered from its own input.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

/**
 * 电子书对话框 - 评论
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-visible so the rating and text listeners can read the inputs and toggle the button.
     */
    RatingBar ratingBar;
    EditText commentInput;
    TextView commentButton;
    private CommentListener listener;

    public CommentDialog(Context context) {
        super(context, R.style.publicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bookinfo_comment);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rb_score);
        commentInput = (EditText) findViewById(R.id.et_comment);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Nine tenths of the display width, for example 972 px on a 1080 px wide screen.
        int width = 9 * screenWidth / 10;
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = width;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.verticalMargin = 0;
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Uses cancel rather than dismiss, so a cancel listener set on the dialog also fires.
            cancel();
        } else if (id == R.id.tv_comment) {
            if (listener != null) {
                // 评分按十分制提交
                int score = (int) (ratingBar.getRating() * 2);
                String content = commentInput.getText().toString().trim();
                // For example, 3.5 stars submits 7, and a fractional half-step is truncated by the
                // cast. The dialog stays open after submitting.
                listener.onCommentSubmit(content, score);
            }
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * 评论提交
     */
    public interface CommentListener {
        void onCommentSubmit(String content, int score);
    }
}
