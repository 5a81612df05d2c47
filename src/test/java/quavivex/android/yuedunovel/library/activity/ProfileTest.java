package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountSteps {

    /** The device's media store as far as the camera intent needs it: a scanned file keeps its file uri. */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void awaitText(final Activity a, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void nicknameAndSexAreEdited() throws Exception {
        smsLogin(server, "13600000021");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13600000021", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());
        info.findViewById(R.id.rl_nickname).performClick();
        Activity nick = follow(info);
        type(nick, R.id.et_user_nick, " ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_user_nick, "新昵称");
        nick.findViewById(R.id.tv_right).performClick();
        assertTrue(nick.isFinishing());
        awaitText(info, R.id.tv_nickname, "新昵称");

        info.findViewById(R.id.rl_sex).performClick();
        Activity sex = follow(info);
        sex.findViewById(R.id.rl_girl).performClick();
        sex.findViewById(R.id.iv_return).performClick();
        awaitText(info, R.id.tv_sex, "女");
        assertEquals(2, UserManager.getInstance().getAccount().getSex());
    }

    @Test
    public void visitorBindsPhone() throws Exception {
        final Activity visitor = Robolectric.buildActivity(LoginByThirdActivity.class,
                new Intent().putExtra("paltform", LoginByThirdActivity.PALTFORM_VISITOR)).setup().get();
        UserManager.getInstance().clearAccount();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visitor.isFinishing() && UserManager.getInstance().getAccount() != null;
            }
        });
        String userId = UserManager.getInstance().getUserId();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        awaitText(info, R.id.tv_mobile, "未绑定");
        info.findViewById(R.id.rl_mobile).performClick();
        final Activity bind = follow(info);
        String phone = "13600000022";
        type(bind, R.id.register_phone_et, phone);
        bind.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        type(bind, R.id.register_code_et, server.lastSmsCode(phone));
        bind.findViewById(R.id.register_btn).performClick();
        awaitText(info, R.id.tv_mobile, phone);
        assertTrue(bind.isFinishing());
        assertEquals(userId, server.userIdByPhone(phone));
        info.findViewById(R.id.rl_mobile).performClick();
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoIsClippedAndUploaded() throws Exception {
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        smsLogin(server, "13600000023");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_photo).performClick();
        final Activity photo = follow(info);
        photo.findViewById(R.id.tv_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_first).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        photo.findViewById(R.id.tv_right).performClick();
        awaitToast("头像修改成功");
        assertTrue(photo.isFinishing());
        assertTrue(UserManager.getInstance().getAccount().getPhotoUrl().contains("/user/photo/"));
    }
}
