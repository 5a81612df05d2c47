/*
 * Drives the app under Robolectric from its launcher screen to the main screen and prints each
 * screen's text on the way. It builds SplashActivity, pages the guide to its last page and clicks
 * the visible confirm button. It then follows each newly started activity through awaitNext until
 * one is a MainActivity, printing every screen in between. The main screen is printed only after
 * its content has loaded.
 */
package com.quavivex.android.yuedunovel;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.quavivex.android.yuedunovel.activity.SplashActivity;

import quavivex.android.yuedunovel.library.base.MainActivity;

/**
 * The start command's host part: opens the launcher activity, prints each screen, confirms the
 * guide and follows the app into its main screen.
 */
public class StartScreen extends AppTestCase {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are looked up.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_splash);
        // When the layout has no vp_splash view, the guide steps are skipped and the loop below
        // takes over.
        if (pager != null) {
            // For a three-page guide this selects item 2 without smooth scrolling. It needs the
            // adapter to be set already.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            confirmButton(pager).performClick();
        }
        // The loop ends only when a MainActivity is reached. Each pass waits for the screen the
        // previous one started.
        while (!(activity instanceof MainActivity)) {
            activity = awaitNext(activity);
            if (!(activity instanceof MainActivity)) {
                show(activity);
            }
        }
        final View screen = activity.getWindow().getDecorView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(screen).contains("更多");
            }
        });
        show(activity);
    }

    /**
     * Scans the pager's child pages and returns the first visible tv_confirm. Every child must
     * contain that id, or the visibility check throws a NullPointerException. It fails with an
     * AssertionError when no page shows the button. StartTest reuses it.
     */
    static View confirmButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View confirm = pager.getChildAt(i).findViewById(R.id.tv_confirm);
            if (confirm.getVisibility() == View.VISIBLE) {
                return confirm;
            }
        }
        throw new AssertionError("no confirm button");
    }

    private static void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName());
        System.out.println(screenText(activity.getWindow().getDecorView()));
    }
}
