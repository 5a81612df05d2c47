/*
 * Shows a three-page introduction pager, or sends the user straight to WelcomeActivity. onCreate
 * reads the "launch" extra and the HAS_SPLASH preference to choose between the two.
 * GuidePagerAdapter builds each page from splashResIds and contents. Only the last page carries a
 * confirm button, which stores HAS_SPLASH and leaves. Scroll progress is forwarded to
 * BannerIndicator to move its marker.
 */
package com.quavivex.android.yuedunovel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.R;

import app.io.PreferenceUtils;

import quavivex.android.yuedunovel.library.activity.WelcomeActivity;
import quavivex.android.yuedunovel.library.widget.BannerIndicator;

public class SplashActivity extends Activity {
    private Context context;

    private ViewPager vp_splash;
    int[] splashResIds = new int[]{R.drawable.splash_n1, R.drawable.splash_n2,
            R.drawable.splash_n3};
    BannerIndicator tip_banner;
    boolean launch;
    private LayoutInflater inflater;

    /**
     * Each row pairs a title with a line of body text, except the last, which has only a title.
     * instantiateItem reads index 1 only for positions below 2, so that row is never read past its
     * length.
     */
    private String[][] contents = new String[][]{{"清新设计", "“畅”游口袋小说阅读的海洋"},
            {"打赏作者", "鲜花月票分毫皆爱"},
            {"无需登录"}};

    public static void start(Context context, boolean launch) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("launch", launch);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        // 加载闪屏页失败时直接进入首页
        try {
            inflater = LayoutInflater.from(context);

            // Defaults to true, so a plain start counts as an app launch. start(context, false)
            // shows the guide even after it was completed.
            launch = getIntent().getBooleanExtra("launch", true);
            boolean hasSplash = (Boolean) PreferenceUtils.get(context, "HAS_SPLASH", false);
            // Example: launch true with HAS_SPLASH true goes to WelcomeActivity. launch false, or
            // HAS_SPLASH still false, shows the pager.
            if (!launch || !hasSplash) {
                setContentView(R.layout.activity_splash);
                vp_splash = (ViewPager) findViewById(R.id.vp_splash);
                // A limit of 5 exceeds the three pages, so every page stays built once created.
                vp_splash.setOffscreenPageLimit(5);
                vp_splash.setAdapter(new GuidePagerAdapter());
                tip_banner = (BannerIndicator) findViewById(R.id.tip_banner);
                tip_banner.setBannerCount(splashResIds.length);
                vp_splash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        tip_banner.setFraction(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                if (hasSplash) {
                    jumpToWelcome();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the preference or building the pager falls back to
            // WelcomeActivity, so startup never stops on this screen.
            jumpToWelcome();
        }

    }

    final void jumpToWelcome() {
        Intent intent = new Intent(context, WelcomeActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back from WelcomeActivity does not return here.
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {
        final SplashActivity activity = SplashActivity.this;

        private GuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            return splashResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.activity_splash_item, container, false);
            ((ImageView) view.findViewById(R.id.iv_splash)).setImageResource(splashResIds[position]);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

            tv_title.setText(contents[position][0]);
            // Position 2 is the last page. It hides the body text and shows the confirm button
            // instead.
            if (position >= 2) {
                tv_content.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before leaving, so later starts with launch true skip the pager.
                        PreferenceUtils.put(context, "HAS_SPLASH", true);
                        jumpToWelcome();
                    }
                });
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                tv_content.setText(contents[position][1]);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as the key object, which is why
            // isViewFromObject compares by identity and this casts it back to View.
            container.removeView(((View) object));
        }
    }
}
