/*
 * Gson type token for List<RechargeBean>. It supplies the generic Type that
 * RechargeRecordsCallback's constructor takes.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.RechargeBean;

class RechargeRecordsTypeToken extends TypeToken<List<RechargeBean>>{

	final RechargeRecordsActivity activity;
	
	RechargeRecordsTypeToken(RechargeRecordsActivity activity) {
		this.activity = activity;
	}

	
	
}
