/*
 * Gives Gson the full generic type List<BookInfo> at run time: a TypeToken subclass captures its
 * type argument, which a plain List.class could not carry.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * Holds the click ranking fragment for a request callback; it adds no behaviour.
 */
class DianjiBangTypeToken extends TypeToken<List<BookInfo>> {
        final DianjiBangFragment dianjiBangFragment;

        DianjiBangTypeToken(DianjiBangFragment dianjiBangFragment) {
            this.dianjiBangFragment = dianjiBangFragment;
        }
    }
