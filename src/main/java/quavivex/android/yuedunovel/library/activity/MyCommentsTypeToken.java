/*
 * Gson type token whose getType() yields List<UserComments>, which MyCommentsActivity passes to
 * its callback to parse a page of comments.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.UserComments;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the activity reference for a comments callback. It adds no behaviour of its own.
 */
class MyCommentsTypeToken extends TypeToken<List<UserComments>>
{
    final MyCommentsActivity activity;

    MyCommentsTypeToken(MyCommentsActivity activity)
    {
        this.activity = activity;
    }
}
