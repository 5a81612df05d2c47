/*
 * Captures List<DigestResponse> as a runtime Type so Gson can parse the search reply's array.
 */
package app.bookmark;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.DigestResponse;

class DigestListTypeToken extends TypeToken<List<DigestResponse>>
{
	final DigestRepository repository;

	DigestListTypeToken(DigestRepository rep) {
		repository = rep;
	}
}
