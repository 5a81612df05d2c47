// Stand-in for the UnionPay SDK's client of the TSM (secure element) pay service, under the
// obfuscated name the callers use: no TSM service exists here, so it never connects and hands out
// no session.
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.RemoteException;

public class f_2 {

    /** Hears the service connect (a) and disconnect (b). */
    public interface a_2 {
        void a();

        void b();
    }

    public f_2(Context context, a_2 listener) {
    }

    /** Asks the service for the value of the given kind into out[0]; returns the result code. */
    public int a(int kind, String[] out) throws RemoteException {
        return -1;
    }
}
