/*
 * Checks for MyReceiveCodeActivity whether the user already has a superior, and shows one of two
 * layouts accordingly. The raw string reply is read with org.json, and on code 200 the
 * isExistSuperior flag in the nested "datas" object picks the visible layout. Other codes show the
 * server's msg, while a malformed body or a failed request shows a fixed error toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCodeCheckCallback extends GsonCallback<String>
{
    final MyReceiveCodeActivity activity;

    ReceiveCodeCheckCallback(MyReceiveCodeActivity activity, Class clazz)
    {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean z, String response, Request request, @Nullable Response response1)
    {
        // The indicator is hidden before parsing, so it goes away on every reply, including ones
        // that end in the catch.
        activity.hideProgress();
        try
        {
            JSONObject josnobj = new JSONObject(response);
            int code = josnobj.optInt("code");
            if(code == 200)
            {
                String data = josnobj.optString("datas");
                JSONObject dataobj = new JSONObject(data);
                // A missing flag counts as false, which shows the no-superior layout.
                boolean hasSuperior = dataobj.optBoolean("isExistSuperior", false);
                // Each branch sets both layouts, so exactly one of ll_superior and ll_no_superior
                // is visible afterward.
                if(hasSuperior)
                {
                    activity.ll_superior.setVisibility(View.VISIBLE);
                    activity.ll_no_superior.setVisibility(View.GONE);
                } else
                {
                    activity.ll_no_superior.setVisibility(View.VISIBLE);
                    activity.ll_superior.setVisibility(View.GONE);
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
