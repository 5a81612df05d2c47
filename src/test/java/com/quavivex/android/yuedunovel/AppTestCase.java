/*
 * Gives app tests a shared setup under Robolectric: a stub server per sandbox unless one is named
 * from outside, a fresh-install state before each test, and a drain of network calls after it. The
 * helpers advance the main looper while polling, start the activities a screen launched, and read
 * the visible text of a view tree. setUpProcess runs before each test body and settle after it, so
 * late answers stay in their own test.
 */
package com.quavivex.android.yuedunovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.io.AppConfig;
import http.HttpClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric and every request it sends goes to the
 * server stand-in, started once in this process unless server.address already names one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Stays null when an outside address is used; otherwise set once for each loaded copy of this
     * class.
     */
    protected static StubServer server;
    /**
     * Counts the tests run by this copy of the class, so each test gets a new ANDROID_ID.
     */
    private static int devices;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each Robolectric sandbox has its own copy of this class, so each starts its own server;
        // an address given from outside (the start command) is used as it is.
        if (server == null && (System.getProperty("server.address") == null
                || Boolean.getBoolean("server.inprocess"))) {
            // Port 0 lets the system pick a free port; server.inprocess marks the address as one
            // started here, so another sandbox starts its own server instead of using it.
            server = StubServer.start(0);
            System.setProperty("server.inprocess", "true");
        }
    }

    /** Singletons (and their static state) kept from an earlier test's application. */
    private static final String[] SINGLETONS = {"app.user.UserManager", "util.AutoBuyStore",
            "app.bookmark2.BookmarkManager", "app.bookmark.store.MessageDao",
            "app.bookmark.store.BookmarkDao", "app.bookmark.store.BookmarkStore",
            "app.bookmark.store.BookMarkDao", "app.bookmark.store.MarkGroupDao",
            "app.bookmark.BookmarkSyncManager",
            "app.bookmark.DigestRepository", "app.bookmark.SystemBookmarkManager",
            "android.http.okhttp.okhttpserver.download.DownloadManager"};

    /**
     * Starts each test as a fresh install: no singleton of an earlier test's application, no
     * database and no downloaded book (the app keeps them in folders fixed for the whole
     * process), and
     * a device id of its own, as a real device has (the visitor account is keyed on it).
     */
    @Before
    public void setUpProcess() throws Exception {
        // Sets server.address to this copy's server, replacing any address another sandbox left
        // there.
        if (server != null) {
            System.setProperty("server.address", server.address());
        }
        for (String name : SINGLETONS) {
            // Class.forName throws for a name it cannot find, which fails the test setup.
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                // Only static, non-final, non-primitive, non-String fields are cleared, such as a
                // held instance, so the next getInstance builds a new object; constants keep their
                // values.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The database folder is removed with all its contents, while only the direct entries of
        // the book folder are deleted.
        delete(new File(AppConfig.DATABASES_PATH));
        File[] books = new File(AppConfig.BOOK_DIR).listFiles();
        for (int i = 0; books != null && i < books.length; i++) {
            books[i].delete();
        }
        // With devices at 1, 2 and so on, the ids are a1b2c3d400000001, a1b2c3d400000002 and so
        // on, eight hex digits each.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, String.format("a1b2c3d4%08x", ++devices));
    }

    /**
     * Lets the requests still running answer and runs their answers, so that none lands in the
     * next test.
     */
    @After
    public void settle() throws Exception {
        // getOkHttpClient is reached by reflection; its dispatcher counts the client's queued and
        // running calls.
        Method clientOf = HttpClient.class.getDeclaredMethod("getOkHttpClient");
        clientOf.setAccessible(true);
        final Dispatcher dispatcher = ((OkHttpClient) clientOf.invoke(HttpClient.getInstance())).dispatcher();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
            }
        });
        // Runs the main-looper tasks that those answers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Children are deleted first because a folder must be empty to be removed; for a plain file
     * listFiles gives null, and the file is simply deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Logs in as the visitor, the way the welcome screen does on a first start. */
    public static String loginAsVisitor() throws Exception {
        Robolectric.buildActivity(quavivex.android.yuedunovel.library.activity.LoginByThirdActivity.class,
                new Intent().putExtra("paltform", "visitor")).setup();
        // Done once UserManager holds an account; the id returned is that account's.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.user.UserManager.getInstance().getAccount() != null;
            }
        });
        return app.user.UserManager.getInstance().getUserId();
    }

    /**
     * Runs the main looper, its clock going on as time passes, and waits for background requests
     * until the condition holds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after about 10 seconds of wall time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round advances the main looper's clock by 20 ms so delayed posts run, and the
            // 20 ms sleep lets background threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts, as the system would, the activity that the given one started last. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the list, so each start is followed once;
        // awaitNext only peeks before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        // The class comes from the intent's component, so the intent must name one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, then starts that one. */
    public static Activity awaitNext(final Activity from) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from);
    }

    /** The texts a user sees on a view tree, one line each. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest are trimmed, so "  OK " gives the line "OK".
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so lines follow the tree depth first.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
