/*
 * Checks the first-launch flow and a deep link from the welcome screen. The first test confirms
 * the three-page guide, then follows splash to welcome, to the third-party login, and on to main.
 * It then shows that a second launch skips the guide. The second test starts the welcome screen
 * with a type and a book id and expects that book's detail screen.
 */
package com.quavivex.android.yuedunovel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.quavivex.android.yuedunovel.activity.SplashActivity;

import app.io.PreferenceUtils;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.activity.LoginByThirdActivity;
import quavivex.android.yuedunovel.library.activity.WelcomeActivity;
import quavivex.android.yuedunovel.library.base.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void guideConfirmLeadsToMainScreenAndIsShownOnce() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
        assertEquals(3, pager.getAdapter().getCount());
        StartScreen.confirmButton(pager).performClick();
        // Confirming the guide stores HAS_SPLASH as true, and the later launch depends on that
        // value.
        assertTrue((Boolean) PreferenceUtils.get(splash, "HAS_SPLASH", false));

        Activity welcome = follow(splash);
        assertTrue(welcome instanceof WelcomeActivity);
        Activity login = follow(welcome);
        assertTrue(login instanceof LoginByThirdActivity);
        // The login screen does not end the chain: welcome itself later starts MainActivity and
        // finishes.
        Activity main = awaitNext(welcome);
        assertTrue(main instanceof MainActivity);
        assertTrue(welcome.isFinishing());

        // Because HAS_SPLASH is already set, this splash finishes during setup and starts
        // WelcomeActivity directly, so the guide shows only once.
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeOpensTheBookForTypeOne() throws Exception {
        loginAsVisitor();
        // A type of 1 makes welcome open the book detail screen for the bookId extra, and the id
        // is passed through unchanged.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("type", 1).putExtra("bookId", 10001)).setup().get();
        Activity next = awaitNext(welcome);
        assertTrue(next instanceof EbookInfoActivity);
        assertEquals(10001, next.getIntent().getIntExtra("bookId", 0));
    }
}
