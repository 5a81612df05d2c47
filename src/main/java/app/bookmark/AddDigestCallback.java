/*
 * Handles the server's reply to a new-digest upload: on success it records the returned note id,
 * then sets status to 1 or -1 and saves the digest locally without syncing, so findUnsyncedDigests
 * can pick up failures for a later retry.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.AddBookDigestInfo;
import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class AddDigestCallback extends GsonCallback<AddBookDigestInfo>
{
	final DigestRepository repository;
	final BookDigests digests;

	AddDigestCallback(DigestRepository repository, Class clazz, BookDigests digests) {
		super(clazz);
		this.repository = repository;
		this.digests = digests;
	}

	@Override
	public void onSuccess(boolean bFormCache, AddBookDigestInfo response, Request request,
			@Nullable Response response2) {
		// Action is reset to -1 on every reply, but a null reply saves nothing.
		digests.setAction(-1);
		if (response != null) {
			if (response.isSuccess()) {
				digests.setServerId(response.getNoteId() + "");
			}
			digests.setStatus(response.isSuccess() ? 1 : -1);
			// Sync is off so this save does not start another upload.
			repository.saveDigest(digests, false);
		}
	}
}
