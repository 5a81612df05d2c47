package app.bookmark;

import app.reflect.BaseCallback;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.DigestResponse;

/**
 * Only built to get the generic list type for parsing search results.
 */
class DigestListTypeToken extends BaseCallback<List<DigestResponse>>
{
	final DigestRepository repository;

	DigestListTypeToken(DigestRepository rep) {
		repository = rep;
	}
}
