/*
 * Static helpers shared by the reader tests. The two login helpers clear the current account and
 * then wait for UserManager to hold a new one. account and bookInfo read the server's JSON for an
 * account or a book and parse it into beans. openReader starts ReaderActivity with the intent the
 * detail page builds, and it depends on bookInfo, which sends the current user's id, so what it
 * opens follows whichever login ran before it.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.user.UserManager;
import app.io.JsonUtil;
import http.HttpClient;
import quavivex.android.yuedunovel.library.activity.LoginByThirdActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.Account;

import static com.quavivex.android.yuedunovel.AppTestCase.waitUntil;

/** Shared steps of the reader-extras tests: signing in and opening a book from its detail page. */
public final class Extras {

    /** Signs in the seed account through the account request a login ends with. */
    public static void login(final String userId) throws Exception {
        // The account is cleared first so the wait below means something; otherwise a previous
        // account would meet the condition at once.
        UserManager.getInstance().clearAccount();
        UserManager.getInstance().requestAccount(userId);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }

    /** Signs in as this device's visitor, an account without coins, through the visitor login screen. */
    public static void loginAsVisitor() throws Exception {
        UserManager.getInstance().clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginByThirdActivity.class)
                .putExtra("paltform", "visitor");
        // The login screen is only started, not kept; the login finishes in the background, and
        // the poll waits for its account.
        Robolectric.buildActivity(LoginByThirdActivity.class, intent).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }

    /** The account as the server holds it now. */
    public static Account account(String userId) throws Exception {
        // execute() makes a blocking call, and body().string() reads the whole response before it
        // is parsed.
        String json = HttpClient.get("http://203.0.113.10:8081/api/user/" + userId).execute().body().string();
        return JsonUtil.parseObject(json, Account.class);
    }

    /** The book as the detail page reads it from the server. */
    public static BookInfo bookInfo(int bookId) throws Exception {
        String json = HttpClient.get("http://203.0.113.10:8081/gdcdreader/book/" + bookId)
                .addParam("userId", UserManager.getInstance().getUserId()).execute().body().string();
        return JsonUtil.parseObject(json, BookInfo.class);
    }

    /** Opens the reader with the intent the detail page's "read" button builds, and waits for the first page. */
    public static ReaderActivity openReader(int bookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("extra_book", ReaderBookInfo.fromBookInfo(bookInfo(bookId), "1", true, true, 0))
                .putExtra("extra_chapter_id", -1).putExtra("extra_chapter_position", -1);
        final ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts as ready only when all three hold: init has run, the view has
                // stopped loading, and the current page has text.
                return reader.isInit && !reader.mReadView.isLoading() && reader.mReadView.getCurPageContent().length() > 0;
            }
        });
        return reader;
    }
}
