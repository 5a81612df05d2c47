/*
 * Asks the user to rate the app using three buttons. Each button stores a boolean under
 * UserManager.showPraiseKey and then dismisses: tv1 and tv3 store true, and tv2 stores false. tv1
 * also opens this app's store listing through a market URI, or shows a toast when nothing can
 * handle it. isIntentUnresolvable is the static check run before that launch.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.io.AppUtil;
import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

public class PraiseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    public PraiseDialog(@NonNull Context context) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_praise);
        setupListeners();
    }

    private void setupListeners() {
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        TextView tv3 = (TextView) findViewById(R.id.tv3);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv1) {
            // Builds a market details URI from this app's package name. FLAG_ACTIVITY_NEW_TASK
            // lets the launch work from a context that is not an Activity.
            Uri uri = Uri.parse("market://details?id=" + AppUtil.getPackageInfo(context).packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolution first avoids an ActivityNotFoundException when no store app is
            // installed.
            if(isIntentUnresolvable(context, intent)){
                Toast.makeText(context, "没有找到应用市场~~~~~~", Toast.LENGTH_SHORT).show();
            }else{
                context.startActivity(intent);
            }
            // The preference is written whether or not the store actually opened.
            PreferenceUtils.put(context, UserManager.showPraiseKey, true);
            dismiss();
        } else if (id == R.id.tv2) {
            PreferenceUtils.put(context, UserManager.showPraiseKey, false);
            dismiss();
        } else if (id == R.id.tv3) {
            PreferenceUtils.put(context, UserManager.showPraiseKey, true);
            dismiss();
        }
    }

    /**
     * 判断Intent是否找到App
     */
    public static  boolean  isIntentUnresolvable(Context context, Intent intent)
    {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // A null result and an empty list both count as unresolvable.
        return resolveInfos == null || resolveInfos.size() <= 0;
    }
}
