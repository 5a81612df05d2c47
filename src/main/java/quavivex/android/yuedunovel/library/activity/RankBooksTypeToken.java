/*
 * Gson type token whose getType() yields List<RankInfoBean>, which RankDetialActivity passes to
 * RankBooksCallback to parse its rankings.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;

/**
 * Captures the List of RankInfoBean type for Gson parsing.
 */
class RankBooksTypeToken extends TypeToken<List<RankInfoBean>> {

	final RankDetialActivity activity;
	
	RankBooksTypeToken(RankDetialActivity activity) {
		this.activity = activity;
	}

}
