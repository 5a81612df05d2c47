/*
 * Click handler for the bookshelf's VIP sign icon. It hides the icon and opens a VipOverdueDialog
 * built from the VipUserInfo passed in when the listener was created.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.bean.VipUserInfo;
import reader.dialog.VipOverdueDialog;

class VipSignClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;
        final VipUserInfo vipUserInfo;

        VipSignClickListener(BookShelfFragment bookShelfFragment, VipUserInfo vipUserInfo) {
            this.bookShelfFragment = bookShelfFragment;
            this.vipUserInfo = vipUserInfo;
        }

        @Override
        public void onClick(View v) {
            // The icon is set to GONE before the dialog is shown, so it cannot be tapped again
            // while the dialog is open.
            bookShelfFragment.iv_vip_sign.setVisibility(View.GONE);
            VipOverdueDialog dialog = new VipOverdueDialog(bookShelfFragment.mContext, vipUserInfo);
            dialog.show();
        }
    }
