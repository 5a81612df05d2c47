/*
 * When a() fires, fetches a value from the owner's payService into a one-element array and stores
 * it as the owner's sessionId; b() does nothing.
 */
package app.pay.ui;

import android.os.RemoteException;

import com.unionpay.tsmservice.f_2;

final class PayServiceCallback implements f_2.a_2 {
    final DelayedTaskRunnable owner;

    PayServiceCallback(DelayedTaskRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a() {
        try {
            String[] buf = new String[1];
            // buf acts as an out-parameter: if the call leaves it untouched, sessionId becomes
            // null, and a RemoteException leaves the old sessionId in place.
            owner.payService.a(1001, buf);
            owner.sessionId = buf[0];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
    }
}
