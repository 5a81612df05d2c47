/*
 * Tests the settings screen and the user agreement screen. The settings test first puts a file in
 * the cache directory. It then checks that the size label counts the file and drops to zero after
 * clearing. It also checks that a fresh SettingActivity reads back a toggled switch, and that the
 * about entry shows the version name.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import app.io.AppConfig;
import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * Polls until the cache label equals text exactly, parentheses included, since the label
     * updates after the click returns.
     */
    private static void waitForCacheText(final SettingActivity s, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(s.tv_clear.getText().toString());
            }
        });
    }

    /** Switches are kept; the cache size shows and clearing empties it; about shows the version. */
    @Test
    public void switchesCacheAndAbout() throws Exception {
        // mkdirs lets the file be created; a 1 MiB file makes the measured cache size non-zero.
        new File(AppConfig.CACHE_DIR).mkdirs();
        RandomAccessFile f = new RandomAccessFile(new File(AppConfig.CACHE_DIR, "chapter.bin"), "rw");
        f.setLength(1024 * 1024);
        f.close();

        final SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.tv_clear.getText().length() > 0;
            }
        });
        // Any size but zero passes, and the failure message shows the actual label.
        assertFalse(s.tv_clear.getText().toString(), "(0.00M)".equals(s.tv_clear.getText().toString()));
        CheckBox wifi = (CheckBox) s.findViewById(R.id.check_wifi_download);
        // Wi-Fi-only download starts checked; the click turns it off.
        assertTrue(wifi.isChecked());
        wifi.performClick();
        s.findViewById(R.id.rl_clear).performClick();
        waitForCacheText(s, "(0.00M)");

        // A second instance must read the switch from storage, so finding it unchecked proves the
        // change was saved; the receive switch keeps its default.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.check_wifi_download)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check_receive)).isChecked());

        again.findViewById(R.id.rl_evaluate).performClick();
        // Tapping evaluate starts no activity here.
        assertNull(shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.rl_about).performClick();
        Activity about = follow(again);
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // The label must be "版本 " followed by VERSION_NAME; the emptiness check stops an empty
        // name from passing trivially.
        assertTrue(version, version.startsWith("版本 ") && !TextUtils.isEmpty(AppConfig.VERSION_NAME)
                && version.endsWith(AppConfig.VERSION_NAME));
    }

    /** The user agreement shows its text. */
    @Test
    public void userAgreement() throws Exception {
        Activity a = Robolectric.buildActivity(ShiYongXieYiActivity.class).setup().get();
        assertTrue(screenText(a.findViewById(R.id.tv_content)).contains("欢迎使用本应用"));
    }
}
