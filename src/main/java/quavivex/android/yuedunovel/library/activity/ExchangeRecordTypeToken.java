/*
 * Captures ArrayList<String> as a Gson generic type and keeps the callback it was created with.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ExchangeRecordTypeToken extends TypeToken<ArrayList<String>>{

	final ExchangeRecordCallback callback;
	
	ExchangeRecordTypeToken(ExchangeRecordCallback callback) {
		this.callback = callback;
	}
	
}
