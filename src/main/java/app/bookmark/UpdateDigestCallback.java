/*
 * Records the outcome of an update upload: the digest is saved locally with action 1, with status
 * 1 on success or -1 on a failed or null reply, so the next batch sync resends it.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class UpdateDigestCallback extends GsonCallback<CommonResultInfo>
{
	final DigestRepository repository;
	final BookDigests digests;

	UpdateDigestCallback(DigestRepository rep, Class clazz, BookDigests digests) {
		super(clazz);
		this.repository = rep;
		this.digests = digests;
	}

	@Override
	public void onSuccess(boolean bFormCache, CommonResultInfo response, Request request,
			@Nullable Response response2) {
		boolean bSuccess = response == null ? false : response.isSuccess();
		digests.setAction(1);
		digests.setStatus(bSuccess ? 1 : -1);
		// Sync is off, so this save does not start another update.
		repository.saveDigest(digests, false);
	}
}
