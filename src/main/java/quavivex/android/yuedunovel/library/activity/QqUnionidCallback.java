/*
 * Reads the unionid reply for a third-party login in LoginByThirdActivity, then either continues
 * the login or reports failure. The body is expected to be JSON wrapped as callback(...), and the
 * inner JSON becomes a QQUnionidInfo. A non-empty unionid is stored on the activity before
 * loginWithThirdAccount runs with the QqData helper. Failures send a "logined" broadcast with
 * success 0.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.QQUnionidInfo;

import com.quavivex.android.thirdparty.login.QqData;

import app.io.JsonUtil;
import app.io.StringUtils;

import httpcallback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class QqUnionidCallback extends StringCallback
{
    final LoginByThirdActivity activity;
    final QqData loginHelper;

    QqUnionidCallback(LoginByThirdActivity activity, QqData loginHelper)
    {
        this.activity = activity;
        this.loginHelper = loginHelper;
    }

    @Override
    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response)
    {
        // A null body, or one without the callback( prefix and ); suffix, ends here with no
        // broadcast at all.
        if(body != null)
        {
            String responsedata;
            responsedata = body.trim();
            if(responsedata.startsWith("callback(") && responsedata.endsWith(");"))
            {
                try
                {
                    // Keeps the text between the first "(" and the last two characters. For
                    // example, callback( {"unionid":"x"} ); becomes {"unionid":"x"} after
                    // trimming.
                    String s = responsedata.substring(responsedata.indexOf("(") + 1, -2 + responsedata.length()).trim();
                    QQUnionidInfo unionid = JsonUtil.parseObject(s, QQUnionidInfo.class);
                    // An empty unionid is treated as a failed login rather than continuing without
                    // one.
                    if(!StringUtils.isEmpty(unionid.unionid))
                    {
                        activity.qqUnionid = unionid.unionid;
                        activity.loginWithThirdAccount(loginHelper);
                        return;
                    } else
                    {
                        Intent intent = new Intent();
                        intent.setAction("logined");
                        intent.putExtra("success", 0);
                        activity.sendBroadcast(intent);
                        return;
                    }
                } catch (Exception exception)
                {
                    Intent intent1 = new Intent();
                    intent1.setAction("logined");
                    intent1.putExtra("success", 0);
                    activity.sendBroadcast(intent1);
                    return;
                }
            }
        }
    }

    /**
     * A failed request reports failure without calling the base onError.
     */
    @Override
    public void onError(boolean flag, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        Intent intent = new Intent();
        intent.setAction("logined");
        intent.putExtra("success", 0);
        activity.sendBroadcast(intent);
    }
}
