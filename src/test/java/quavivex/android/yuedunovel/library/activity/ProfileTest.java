/*
 * Covers editing the profile reached from UserInfoActivity: nickname, sex, binding a phone to a
 * visitor account, and changing the avatar from the camera or the gallery. The avatar tests
 * register DeviceMediaStore under the "media" authority. Every media query then resolves to the
 * file last written by writePicture through the static picture field. Each picture is written
 * before the result that points at it is delivered, so the screen finds the file when it reads it.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * Static because Robolectric builds the provider itself; writePicture sets it, and query reads
     * it on every call.
     */
    static File picture;

    /** The device's media store: a scanned file keeps its file uri; every picture is the file above. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Answers any call with a Bundle that carries a file uri for the given path under
         * EXTRA_STREAM, so a scanned path comes back as that same file.
         */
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

        /**
         * Ignores the uri, selection and order and returns one row holding 1 and the picture's
         * path. MatrixCursor rejects the row unless the projection has exactly two columns, so
         * callers must ask for an id and a path, in that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, picture.getAbsolutePath()});
            return cursor;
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

    /**
     * Polls until the TextView shows exactly the given text, because the profile screen refreshes
     * after the server answers.
     */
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
        // A nickname of one space is refused with a toast, so the check trims before testing for
        // empty.
        type(nick, R.id.et_user_nick, " ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_user_nick, "新昵称");
        nick.findViewById(R.id.tv_right).performClick();
        // A valid nickname closes the edit screen at once, while the profile's text is updated
        // later, hence the wait.
        assertTrue(nick.isFinishing());
        awaitText(info, R.id.tv_nickname, "新昵称");

        info.findViewById(R.id.rl_sex).performClick();
        Activity sex = follow(info);
        // Picking girl and going back is expected to show "女" and store sex 2.
        sex.findViewById(R.id.rl_girl).performClick();
        sex.findViewById(R.id.iv_return).performClick();
        awaitText(info, R.id.tv_sex, "女");
        assertEquals(2, UserManager.getInstance().getAccount().getSex());
    }

    @Test
    public void visitorBindsPhone() throws Exception {
        // A device of its own, so that its visitor account has no phone yet.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "b1ade0000000bind");
        String userId = visitorLogin();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // "未绑定" shows that the visitor account has no phone yet.
        awaitText(info, R.id.tv_mobile, "未绑定");
        info.findViewById(R.id.rl_mobile).performClick();
        final Activity bind = follow(info);
        String phone = "13600000022";
        type(bind, R.id.register_phone_et, phone);
        bind.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        // Uses the code the server last sent to this phone, so the bind succeeds.
        type(bind, R.id.register_code_et, server.lastSmsCode(phone));
        bind.findViewById(R.id.register_btn).performClick();
        awaitText(info, R.id.tv_mobile, phone);
        assertTrue(bind.isFinishing());
        // Binding attaches the phone to the existing visitor user id rather than creating a new
        // account.
        assertEquals(userId, server.userIdByPhone(phone));
        info.findViewById(R.id.rl_mobile).performClick();
        // Once a phone is bound, tapping the mobile row starts no activity.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    /** Opens the avatar screen from the profile and picks a source in TakePictureDialog. */
    private static Activity pickPhoto(int source) throws Exception {
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_photo).performClick();
        Activity photo = follow(info);
        photo.findViewById(R.id.tv_change).performClick();
        // The source id picks the dialog entry; in these tests tv_first starts the camera and
        // tv_second starts the gallery pick.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return photo;
    }

    /**
     * Stores the file in picture before writing it, so later media queries return its path.
     */
    private static void writePicture(File file) throws Exception {
        picture = file;
        FileOutputStream out = new FileOutputStream(file);
        // Writes a 400 by 300 PNG; PNG ignores the quality argument of 100.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void galleryPhotoIsClipped() throws Exception {
        smsLogin(server, "13600000024");
        Activity photo = pickPhoto(R.id.tv_second);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        writePicture(File.createTempFile("gallery", ".png"));
        // The gallery result points at a media uri, which DeviceMediaStore resolves to the picture
        // just written; the clip area and the confirm button then appear.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.fl_clip).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void cameraPhotoIsClippedAndUploaded() throws Exception {
        smsLogin(server, "13600000023");
        final Activity photo = pickPhoto(R.id.tv_first);
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the picture where the camera intent's EXTRA_OUTPUT asks, so the result can carry
        // null data.
        writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs the posted loading of the picture before confirming the clip.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        photo.findViewById(R.id.tv_right).performClick();
        awaitToast("头像修改成功");
        assertTrue(photo.isFinishing());
        // After the upload, the account's photo URL is expected to be a server path containing
        // "/user/photo/".
        assertTrue(UserManager.getInstance().getAccount().getPhotoUrl().contains("/user/photo/"));
    }
}
