/*
 * Handles the response to claiming a score reward at one of three stages on the code exchange
 * screen. On code 200 it deactivates the progress markers up to and including the claimed stage.
 * It then reloads subordinates, schedules a score refresh and shows a dialog with the received and
 * total score. Otherwise it toasts the server's msg. A JSON parse failure and a request error both
 * show the same network error toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.callback.GsonCallback;
import app.user.UserManager;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import reader.dialog.ScoreDialog;

class ReceiveScoreCallback extends GsonCallback<String> {

	final MyReceiveCodeExchangeActivity activity;
	/**
	 * This is the claimed stage, 1, 2 or 3. Any value other than 1 or 2 is handled like 3.
	 */
	final int stage;
	
	ReceiveScoreCallback(MyReceiveCodeExchangeActivity activity,Class aClass,int stage) {
		super(aClass);
		this.activity = activity;
		this.stage = stage;
	}

	@Override
	public void onSuccess(boolean success, String result, Request request, @Nullable Response response) {
		// hideProgress runs before parsing, so the indicator goes away whatever the response
		// holds.
		activity.hideProgress();
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.optInt("code")==200){
				String datas = obj.optString("datas");
				JSONObject data = new JSONObject(datas);
				// Deactivating a marker makes its click listener skip receiveScore. For example, a
				// stage 2 claim clears markers 1 and 2, and only marker 3 stays claimable.
				if (stage == 1){
					activity.tvProgressBarSave1.setActivated(false);
				}else if (stage == 2){
					activity.tvProgressBarSave1.setActivated(false);
					activity.tvProgressBarSave2.setActivated(false);
				}else {
					activity.tvProgressBarSave1.setActivated(false);
					activity.tvProgressBarSave2.setActivated(false);
					activity.tvProgressBarSave3.setActivated(false);
				}
				activity.loadSubordinates();
				UserManager.getInstance().refreshUserScoreDelayed();
				// optInt reads a missing field as 0, so the dialog can show zeros.
				int receiveScore = data.optInt("receiveScore");
				int score = data.optInt("score");
				new ScoreDialog(activity,receiveScore,score).show();
			}else {
				Toast.makeText(activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(boolean isOk, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onError(isOk, call, response, e);
		activity.hideProgress();
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}

}
