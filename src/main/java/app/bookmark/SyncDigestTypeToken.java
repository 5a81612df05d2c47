/*
 * Captures List<SyncDigestResponse> as a runtime Type so Gson can parse the batch sync reply.
 */
package app.bookmark;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.SyncDigestResponse;

class SyncDigestTypeToken extends TypeToken<List<SyncDigestResponse>>
{
	final DigestRepository repository;

	SyncDigestTypeToken(DigestRepository rep) {
		this.repository = rep;
	}
}
