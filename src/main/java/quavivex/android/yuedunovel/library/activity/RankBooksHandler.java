package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;

/**
 * Captures the List of RankInfoBean type for Gson parsing.
 */
class RankBooksHandler extends TypeToken<List<RankInfoBean>> {

	final RankDetialActivity activity;
	
	RankBooksHandler(RankDetialActivity activity) {
		this.activity = activity;
	}

}
