/*
 * Background step that fetches a Unicom access token, passing the user id, or the guest id, as all
 * three arguments. On code "0000" it stores the token on the activity. It then shows the bind page
 * on the UI thread for action type 1, or calls fetchPurchaseHistory on this thread. Any other
 * reply does nothing.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.reader.unicom.AccessTokenUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

class UnicomAccessTokenTask implements Runnable {
	final UnicomPayActivity activity;
	UnicomAccessTokenTask(UnicomPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String userId = activity.getUserIdOrGuest();
		AccessTokenUnicom accessToken = UnicomApiUtil.getUnicomAccessToken(userId, userId, userId);
		if (accessToken != null && "0000".equals(accessToken.getCode())) {
			activity.mAccessToken = accessToken.getAccess_token();
			if (activity.mActionType == 1) {
				activity.runOnUiThread(new UnicomPayShowPageRunnable(this));
			} else {
				activity.fetchPurchaseHistory();
			}
		}
	}
}
