/*
 * Turns each note returned by a remote search into a BookDigests and merges it into the local
 * table, updating matching rows and inserting new ones, with upload off so the pulled data is not
 * sent back.
 */
package app.bookmark;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.DigestResponse;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class SearchDigestCallback extends GsonCallback<List<DigestResponse>>
{
	final DigestRepository repository;

	SearchDigestCallback(DigestRepository rep, Type type) {
		super(type);
		repository = rep;
	}

	@Override
	public void onSuccess(boolean bFormCache, List<DigestResponse> response, Request request,
			@Nullable Response response2) {
		ArrayList<BookDigests> list = new ArrayList<BookDigests>();
		if (response != null) {
			for (DigestResponse digestResponse : response) {
				list.add(digestResponse.toBookDigest());
			}
		}

		for (BookDigests item : list) {
			// Entries with no content id are skipped and never stored.
			if (!TextUtils.isEmpty(item.getContentId())) {
				repository.mergeDigest(item, false);
			}
		}
	}
}
