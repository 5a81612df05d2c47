/*
 * Runnable that re-requests VIP info; scheduleVipRetry posts it with a two-second delay.
 */
package app.user;

class RefreshVipTask implements Runnable {
    final UserManager outer;

    RefreshVipTask(UserManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.requestVipInfo();
    }
}
