/*
 * Captures List<OrderedBookBean> as a generic Type through a TypeToken subclass, so Gson can
 * decode the ordered-book list for BuyRecordsActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.OrderedBookBean;

class BuyRecordsTypeToken extends TypeToken<List<OrderedBookBean>>{

    final BuyRecordsActivity activity;

    BuyRecordsTypeToken(BuyRecordsActivity activity) {
        this.activity = activity;
    }
}
