/*
 * Captures List of CatalogUnBuyBean as a Type through a TypeToken subclass, for callbacks that
 * take a Type, such as EbookInfoUnBuyCallback.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.CatalogUnBuyBean;

class EbookInfoUnBuyTypeToken extends TypeToken<List<CatalogUnBuyBean>> {

    final EbookInfoActivity activity;

    EbookInfoUnBuyTypeToken(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
