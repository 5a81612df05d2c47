/*
 * Runnable that refetches the account for the current user id when its delayed post runs.
 */
package app.user;

class RefreshBalanceTask implements Runnable {
    final UserManager outer;

    RefreshBalanceTask(UserManager outer) {
        this.outer = outer;
    }

    @Override

    public void run() {
        outer.requestAccount(outer.getUserId());
    }
}
