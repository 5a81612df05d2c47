/*
 * Applies the reply to a batch sync: each entry's serial picks the matching DigestResponse from
 * the list that was sent, and a confirmed entry is saved locally with status 1 and no further
 * upload. Entries that fail or lack a serial keep their stored status -1 and go out again with the
 * next syncDigests.
 */
package app.bookmark;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.DigestResponse;
import quavivex.android.yuedunovel.library.bean.SyncDigestResponse;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class SyncDigestCallback extends GsonCallback<List<SyncDigestResponse>>
{
	final DigestRepository repository;
	final ArrayList digestList;

	SyncDigestCallback(DigestRepository rep, Type type, ArrayList list) {
		super(type);
		repository = rep;
		digestList = list;
	}

	@Override
	public void onSuccess(boolean bFormCache, List<SyncDigestResponse> response, Request request,
			@Nullable Response response2) {
		if (response == null || response.isEmpty()) {
			return;
		}
		for (int i = 0; i < response.size(); ++i) {
			SyncDigestResponse digestResponse = response.get(i);
			String serial = digestResponse.getSerial();
			if (!TextUtils.isEmpty(serial)) {
				// The serial must parse as an index into digestList.
				BookDigests digests = ((DigestResponse) digestList.get(Integer.parseInt(serial))).toBookDigest();
				String result = digestResponse.getResult();
				String action = digestResponse.getAction();
				// For "add" the result holds the new server id; for any other action only the
				// literal "true" counts as success.
				if (action.equals("add")) {
					if (TextUtils.isEmpty(result)) {
						continue;
					}
					digests.setServerId(result);
					digests.setStatus(1);

					repository.saveDigest(digests, false);
				} else {
					if (TextUtils.isEmpty(result) || !result.equals("true")) {
						continue;
					}
					digests.setStatus(1);
					repository.saveDigest(digests, false);
				}
			}
		}
	}
}
