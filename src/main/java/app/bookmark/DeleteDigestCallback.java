/*
 * Handles the server's reply to a delete request: a successful reply deletes the local row
 * outright, while a failed or null reply only changes the in-memory digest's status and action and
 * writes nothing.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class DeleteDigestCallback extends GsonCallback<CommonResultInfo>
{
	final DigestRepository repository;
	final BookDigests digests;

	DeleteDigestCallback(DigestRepository rep, Class clazz, BookDigests book) {
		super(clazz);
		repository = rep;
		digests = book;
	}

	@Override
	public void onSuccess(boolean bFormCache, CommonResultInfo response, Request request,
			@Nullable Response response2) {
		boolean bSuccess = false;
		if (response != null && response.isSuccess()) {
			bSuccess = true;
		}
		digests.setStatus(bSuccess ? 1 : -1);
		digests.setAction(0);
		if (bSuccess) {
			// needSync false makes this a plain row delete rather than another soft delete and
			// upload.
			repository.removeDigest(digests, false);
		}
	}
}
