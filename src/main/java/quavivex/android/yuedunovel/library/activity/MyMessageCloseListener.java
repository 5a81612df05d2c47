/*
 * Click listener that closes MyMessageActivity by calling finish on it.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class MyMessageCloseListener implements View.OnClickListener
{
    final MyMessageActivity activity;

    MyMessageCloseListener(MyMessageActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

}
