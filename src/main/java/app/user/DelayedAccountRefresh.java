/*
 * Runnable that builds the user account URL from its stored fragment and starts the retrying fetch
 * at attempt 0. Its retryCount is passed on as the balance the retry compares against.
 */
package app.user;

class DelayedAccountRefresh implements Runnable {
    final UserManager outer;
    final String url;
    final int retryCount;

    DelayedAccountRefresh(UserManager outer, String url, int retryCount) {
        this.outer = outer;
        this.url = url;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        outer.requestAccountWithRetry("http://203.0.113.10:8081/api/user/" + url, retryCount, 0);
    }
}
