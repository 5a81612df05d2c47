/*
 * Lets the user replace the account photo. The current photo is loaded with Glide, and tv_change
 * opens a TakePictureDialog handled by PhotoSourceListener. The request codes REQUEST_CAMERA and
 * REQUEST_GALLERY tell onActivityResult where the returned image came from, and it then passes the
 * image's path to showClip. The save button stays hidden until a ClipView exists; it writes the
 * cropped bitmap to a JPEG cache file and hands that file to UserManager for upload. The
 * update_info broadcast then either closes the screen or shows a failure toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import app.image.BitmapUtils;
import app.io.CacheUtils;
import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.widget.clipview.ClipView;
import reader.dialog.TakePictureDialog;

/**
 * 头像：拍照或从相册选取，裁剪后上传
 */
public class PhotoDetailActivity extends BaseRefreshActivity {
    /**
     * Package-private request codes; onActivityResult uses them to tell the two image sources
     * apart.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    TakePictureDialog dialog;
    private ImageView iv_photo;
    private FrameLayout fl_clip;
    private ClipView clipView;
    private TextView tv_right;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhotoDetailActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("头像");
        view.findViewById(R.id.tv_left).setVisibility(View.GONE);
        ImageView iv_return = (ImageView) view.findViewById(R.id.iv_return);
        iv_return.setVisibility(View.VISIBLE);
        iv_return.setOnClickListener(new PhotoDetailBackClickListener(this));
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("保存");
        // Save stays hidden until showClip has created clipView, so a click on save always finds a
        // crop view to read.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        iv_photo = (ImageView) contentView.findViewById(R.id.iv_photo);
        fl_clip = (FrameLayout) contentView.findViewById(R.id.fl_clip);
        contentView.findViewById(R.id.tv_change).setOnClickListener(new PhotoChangeClickListener(this));
        dialog = new TakePictureDialog(this);
        dialog.setListener(new PhotoSourceListener(this));
        // getAccount() is used directly, so this screen requires a logged-in account; a null photo
        // URL shows the default head.
        String photoUrl = getAccount().getPhotoUrl();
        if (photoUrl != null) {
            // The default head also serves as the Glide placeholder, so it shows while the remote
            // photo loads.
            Glide.with(this).load(photoUrl).placeholder(R.drawable.icon_user_default_head).into(iv_photo);
        } else {
            iv_photo.setImageResource(R.drawable.icon_user_default_head);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns something other than RESULT_OK, and the current
        // view is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera result carries no path, so the path is read from the CAMERA_DIR
            // preference, with an empty string if none was stored.
            showClip((String) PreferenceUtils.get(mContext, PreferenceUtils.CAMERA_DIR, ""));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // The gallery returns a Uri, which BitmapUtils.getImagePath turns into a file path; a
            // null data intent is ignored.
            showClip(BitmapUtils.getImagePath(mContext, data.getData()));
        }
    }

    /**
     * 显示裁剪框
     */
    private void showClip(String path) {
        clipView = new ClipView(this);
        clipView.setBitmapPath(path);
        // Old views are removed first, so picking a second image replaces the crop view instead of
        // adding a second one on top.
        fl_clip.removeAllViews();
        fl_clip.addView(clipView);
        fl_clip.setVisibility(View.VISIBLE);
        iv_photo.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_right) {
            // 保存裁剪后的头像并上传
            Bitmap bitmap = clipView.getCutBitmap();
            File file = CacheUtils.createCacheImageFile(mContext);
            // The boolean from saveJpeg decides between uploading and showing the failure toast;
            // the progress shown here is only hidden in onBroadcastReceived.
            if (BitmapUtils.saveJpeg(bitmap, file, true)) {
                showProgress();
                UserManager.getInstance().uploadUserPhoto(getCurrentUserId(), file.getAbsolutePath(), null);
            } else {
                showToast("头像保存失败");
            }
        }
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        hideProgress();
        // success must be exactly 1; if the extra is missing it reads as 0 and counts as a
        // failure.
        if (intent.getIntExtra("success", 0) == 1) {
            showToast("头像修改成功");
            finish();
        } else {
            showToast("头像修改失败");
        }
    }
}
