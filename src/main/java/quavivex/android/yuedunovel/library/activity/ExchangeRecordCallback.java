/*
 * Handles the exchange-record reply for MyReceiveCodeExchangeActivity. The body arrives as a raw
 * string and is read with org.json, then Gson turns its two nested lists into objects before the
 * activity redraws. A code other than 200 shows the server's msg, while a malformed body or a
 * failed request shows a fixed error toast. Every path hides the progress indicator.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeRecordCallback extends GsonCallback<String>
{
    final MyReceiveCodeExchangeActivity activity;

    ExchangeRecordCallback(MyReceiveCodeExchangeActivity activity, Class clazz)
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
                // "datas" holds a JSON object as text, so it is parsed a second time. If the key
                // is missing, optString yields an empty string, new JSONObject throws, and the
                // catch below shows the error toast.
                String data = josnobj.optString("datas");
                JSONObject dataobj = new JSONObject(data);
                String alreadyReceiveListStr = dataobj.optString("alreadyReceivedList");
                String notReceiveStr = dataobj.optString("notReceive");
                // Both lists share one element type taken from ExchangeRecordTypeToken, which
                // keeps the generic type that Gson needs at run time.
                Type objectType = new ExchangeRecordTypeToken(this).getType();
                activity.alreadyReceivedList = (ArrayList) new Gson().fromJson(alreadyReceiveListStr, objectType);
                activity.notReceive = (ArrayList) new Gson().fromJson(notReceiveStr, objectType);
                // This runs only after both fields are assigned, so the activity draws from the
                // two new lists together.
                activity.updateProgress();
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
