/*
 * Handles the score-granting reply for MyReceiveCodeActivity. On code 200 it switches to the
 * superior layout and asks UserManager for a delayed score refresh. It then shows a ScoreDialog
 * with the received and total scores from the nested "datas" object. Other codes show the server's
 * msg, while a malformed body or a failed request shows a fixed error toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.user.UserManager;
import reader.dialog.ScoreDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCodeScoreCallback extends GsonCallback<String>
{
    final MyReceiveCodeActivity activity;

    ReceiveCodeScoreCallback(MyReceiveCodeActivity activity, Class clazz)
    {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean z, String response, Request request, @Nullable Response response1)
    {
        activity.hideProgress();
        try
        {
            JSONObject josnobj = new JSONObject(response);
            int code = josnobj.optInt("code");
            if(code == 200)
            {
                String data = josnobj.optString("datas");
                // "datas" is parsed before any view changes, so a bad value throws into the catch
                // and leaves the layouts untouched.
                JSONObject dataobj = new JSONObject(data);
                activity.ll_superior.setVisibility(View.VISIBLE);
                activity.ll_no_superior.setVisibility(View.GONE);
                UserManager.getInstance().refreshUserScoreDelayed();
                // Missing values default to 0 through optInt and are passed to the dialog as 0.
                int receiveScore = dataobj.optInt("user_receive_score");
                int score = dataobj.optInt("score");
                new ScoreDialog(activity, receiveScore, score).show();
            } else
            {
                String msg = josnobj.optString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        catch(JSONException e)
        {
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(boolean flag, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        super.onError(flag, call, response, exception);
        activity.hideProgress();
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
