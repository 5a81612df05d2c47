/*
 * Handles the invitation-code reply for MyReceiveCodeExchangeActivity. On code 200 it stores and
 * displays the user's own inviteCode from the nested "datas" object. When inviteUserNum is
 * positive, it chains a second request through loadSubordinates. Other codes show the server's
 * msg, and a malformed body or a failed request shows a fixed error toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InvitationCodeCallback extends GsonCallback<String>
{
    final MyReceiveCodeExchangeActivity activity;

    InvitationCodeCallback(MyReceiveCodeExchangeActivity activity, Class clazz)
    {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean z, String response, Request request, @Nullable Response response1)
    {
        // The indicator is hidden before parsing so every outcome starts with it off; the chained
        // load below turns it back on.
        activity.hideProgress();
        try
        {
            JSONObject josnobj = new JSONObject(response);
            int code = josnobj.optInt("code");
            if(code == 200)
            {
                String data = josnobj.optString("datas");
                JSONObject dataobj = new JSONObject(data);
                boolean hasSuperior = dataobj.optBoolean("isExistSuperior", false);
                // The code is stored on the activity before it is shown. A missing key gives an
                // empty string, which clears the text view.
                activity.inviteCode = dataobj.optString("inviteCode");
                activity.tvMyInvitationCode.setText(activity.inviteCode);
                // A missing count defaults to 0, so no subordinate request is made.
                int inviteNum = dataobj.optInt("inviteUserNum", 0);
                if(inviteNum > 0)
                {
                    activity.showProgress();
                    activity.loadSubordinates();
                }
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
