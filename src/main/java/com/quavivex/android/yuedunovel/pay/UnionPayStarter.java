/*
 * Main-thread runnable that starts the UnionPay plugin with the context and tn held in
 * UnionThirdPay's static fields. The context is set in UnionThirdPay.onCreate, and the tn is set
 * by UnionOrderTask before it posts this runnable.
 */
package com.quavivex.android.yuedunovel.pay;

import com.unionpay.UPPayAssistEx;

class UnionPayStarter implements Runnable{
    final UnionOrderTask owner;

    UnionPayStarter(UnionOrderTask unionOrderTask) {
        this.owner = unionOrderTask;
    }

    public void run() {
        UPPayAssistEx.startPay(UnionThirdPay.mContext, null, null, UnionThirdPay.tn, "");
    }
}
