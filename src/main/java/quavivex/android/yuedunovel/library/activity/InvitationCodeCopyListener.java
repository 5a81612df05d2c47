/*
 * On a long press, copies the invitation code shown in tvMyInvitationCode to the system clipboard
 * and confirms with a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class InvitationCodeCopyListener implements View.OnLongClickListener
{
    final MyReceiveCodeExchangeActivity activity;

    InvitationCodeCopyListener(MyReceiveCodeExchangeActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View view)
    {
        // This reads the displayed text, trimmed, rather than the activity's inviteCode field.
        String invitation_code = activity.tvMyInvitationCode.getText().toString().trim();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", invitation_code);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
