/*
 * Shows a static text screen: the text_shiyongxieyi string resource is parsed as HTML and set on
 * tv_content, under an action bar with a title and a back button.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;

public class ShiYongXieYiActivity extends BaseRefreshActivity {
    @FieldSetting
    private TextView tv_content;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShiYongXieYiActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shi_yongx_xie_yi;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View views = mInflater.inflate(R.layout.base_actionbar_all, null);
        views.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) views.findViewById(R.id.tv_title)).setText("使用协议");
        ((ImageView) views.findViewById(R.id.iv_return)).setOnClickListener(new UserAgreementCloseListener(this));
        return views;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Html.fromHtml turns the tags in the resource into spans, so the string's formatting
        // shows in tv_content.
        Spanned sp = Html.fromHtml(getResources().getString(R.string.text_shiyongxieyi));
        tv_content.setText(sp);
    }
}
