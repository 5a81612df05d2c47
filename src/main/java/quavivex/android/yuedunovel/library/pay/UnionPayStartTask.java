/*
 * Starts the UnionPay SDK on the main thread, using the context, tn and mode kept statically in
 * UnionThirdPay; it depends on that activity's onCreate having set mContext.
 */
package quavivex.android.yuedunovel.library.pay;

class UnionPayStartTask implements Runnable {
    final UnionOrderTask owner;

    UnionPayStartTask(UnionOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.unionpay.UPPayAssistEx.startPay(UnionThirdPay.mContext, null, null, UnionThirdPay.tn, UnionThirdPay.mMode);
    }
}
