/*
 * Describes List<BookInfo> to Gson at run time: as a TypeToken subclass it captures the generic
 * argument that a plain List.class would lose.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * Holds the click ranking fragment for a list request callback; it adds no behaviour.
 */
class ZuiJinBangTypeToken extends TypeToken<List<BookInfo>> {
        final DianjiBangFragment dianjiBangFragment;

        ZuiJinBangTypeToken(DianjiBangFragment dianjiBangFragment) {
            this.dianjiBangFragment = dianjiBangFragment;
        }
    }
