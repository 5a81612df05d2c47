/*
 * Click listener that closes MessageDetailActivity by calling finish on it.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class MessageDetailCloseListener implements View.OnClickListener
{
    final MessageDetailActivity activity;

    MessageDetailCloseListener(MessageDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
