package quavivex.android.yuedunovel.library.activity;

import java.util.ArrayList;

/**
 * Captures the generic list type of String so it survives erasure; holds the callback that owns
 * it.
 */
class ExchangeRecordTypeToken extends cx.a_2<ArrayList<String>>{

	final ExchangeRecordCallback callback;
	
	/**
	 * Stores the callback; no other state is kept.
	 */
	ExchangeRecordTypeToken(ExchangeRecordCallback callback) {
		this.callback = callback;
	}
	
}
