/*
 * Fills the SignDialog from the server's ScoreBean once the sign-in status request returns. If the
 * user has not signed in today, it shows the front face with a highlighted description line and
 * five day slots. Each slot projects the book-voucher amount from today's amount by increaseScore,
 * capped at scoreLimit. If the user already signed in, it hides the front and shows today's amount
 * and the account's total score instead. A null body leaves the dialog unchanged.
 */
package reader.dialog;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.ScoreBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import app.user.UserManager;

import okhttp3.Request;
import okhttp3.Response;

class SignInCallback extends GsonCallback<ScoreBean> {

    final SignDialog dialog;
    SignInCallback(SignDialog dialog, Class type) {
        super(type);
        this.dialog = dialog;
    }


    @Override
    public void onSuccess(boolean fromCache, ScoreBean data, Request request, @Nullable Response response) {

        if (data != null) {
            // isSigninToday 0 means not yet signed today; any other value takes the already-signed
            // branch.
            if (data.isSigninToday == 0) {
                //当天没有签到，展开签到页面
                dialog.frontLayout.setVisibility(View.VISIBLE);

                SpannableString spannableString;
                // Two separate span objects are used because one span instance can be attached to
                // only one range of a Spannable.
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#f46f5c"));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#f46f5c"));
                RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.2f);
                RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.2f);
                // signinNum above 0 means an existing streak; 0 or less uses the first-day layout.
                if (data.signinNum > 0) {
                    //已经连续签到几天
                    int signIngicon;
                    // Caps today's grant shown in the text: for example, signinScoreToday 35 with
                    // scoreLimit 30 shows 30.
                    if (data.signinScoreToday >= data.scoreLimit) {
                        //今日赠送书券达到上限时取上限
                        signIngicon = data.scoreLimit;
                    } else {
                        signIngicon = data.signinScoreToday;
                    }
                    String showSigninNum;
                    // num counts the increases that fit between startScore and scoreLimit:
                    // startScore 5, increaseScore 5, scoreLimit 30 gives (30 - 5) / 5 = 5.
                    int num = (int) Math.rint((data.scoreLimit - data.startScore) / data.increaseScore);
                    // Example: with num 5 the streak is shown exactly up to 6 days, and from 7
                    // days on it reads "7+".
                    if (data.signinNum >= num + 2) {
                        //已经连续签到赠送天数已到达上限
                        showSigninNum = String.valueOf(num + 2) + "+";
                    } else {
                        showSigninNum = String.valueOf(data.signinNum);
                    }

                    String des = "已经连续签到 " + showSigninNum + " 天，今日送您 " + signIngicon + " 书券";
                    // Offsets come from the same literal fragments used to build des, so editing
                    // the text means changing both. Example: streak "3" spans [7, 8), and after
                    // the 8-character middle fragment the amount starts at 16.
                    int startIndex1 = "已经连续签到 ".length();
                    int endIndex1 = "已经连续签到 ".length() + showSigninNum.length();
                    int startIndex2 = endIndex1 + " 天，今日送您 ".length();
                    int endIndex2 = endIndex1 + " 天，今日送您 ".length() + String.valueOf(signIngicon).length();
                    spannableString = new SpannableString(des);
                    spannableString.setSpan(colorSpan1, startIndex1, endIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan2, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(relativeSizeSpan1, startIndex1, endIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(relativeSizeSpan2, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    String scoreDay1;
                    // Slot one is the grant for the latest signed day, startScore plus one
                    // increase per earlier streak day, capped at the limit. Example: startScore 5,
                    // increaseScore 5, signinNum 3 gives 5 + 5*2 = 15.
                    if (data.startScore + data.increaseScore * (data.signinNum - 1)
                            >= data.scoreLimit) {
                        scoreDay1 = String.valueOf(data.scoreLimit);
                    } else {
                        scoreDay1 = String.valueOf(data.startScore + data.increaseScore * (data.signinNum - 1));
                    }
                    String scoreDay2 = String.valueOf(signIngicon);
                    String scoreDay3;
                    // Slots three to five project forward from today's amount by one, two and
                    // three increases, each capped. Example: today 20, increase 5, limit 30 gives
                    // 25, 30, 30.
                    if (data.signinScoreToday + data.increaseScore
                            >= data.scoreLimit) {
                        scoreDay3 = String.valueOf(data.scoreLimit);
                    } else {
                        scoreDay3 = String.valueOf(data.signinScoreToday + data.increaseScore);
                    }
                    String scoreDay4;
                    if (data.signinScoreToday + data.increaseScore * 2
                            >= data.scoreLimit) {
                        scoreDay4 = String.valueOf(data.scoreLimit);
                    } else {
                        scoreDay4 = String.valueOf(data.signinScoreToday + data.increaseScore * 2);
                    }
                    String scoreDay5;
                    if (data.signinScoreToday + data.increaseScore * 3
                            >= data.scoreLimit) {
                        scoreDay5 = String.valueOf(data.scoreLimit);
                    } else {
                        scoreDay5 = String.valueOf(data.signinScoreToday + data.increaseScore * 3);
                    }

                    // With a streak, slot one is the last signed day, slot two today and slot
                    // three tomorrow.
                    dialog.signDay1Label.setText("已签");
                    dialog.signDay2Label.setText("今天");
                    dialog.signDay3Label.setText("明天");
                    dialog.scoreDay1.setText(scoreDay1);
                    dialog.scoreDay2.setText(scoreDay2);
                    dialog.scoreDay3.setText(scoreDay3);
                    dialog.scoreDay4.setText(scoreDay4);
                    dialog.scoreDay5.setText(scoreDay5);

                } else {
                    // Without a streak, today is slot one and the next four slots add one to four
                    // increases, capped the same way.
                    String des = "今日送您 " + data.signinScoreToday + " 书券";
                    spannableString = new SpannableString(des);
                    spannableString.setSpan(colorSpan1, "今日送您 ".length(), "今日送您 ".length() + String.valueOf(data.signinScoreToday).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(relativeSizeSpan1, "今日送您 ".length(), "今日送您 ".length() + String.valueOf(data.signinScoreToday).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    String day2 = String.valueOf(data.signinScoreToday + data.increaseScore >= data.scoreLimit ?
                            data.scoreLimit : data.signinScoreToday + data.increaseScore);
                    String day3 = String.valueOf(data.signinScoreToday + data.increaseScore * 2 >= data.scoreLimit ?
                            data.scoreLimit : data.signinScoreToday + data.increaseScore * 2);
                    String day4 = String.valueOf(data.signinScoreToday + data.increaseScore * 3 >= data.scoreLimit ?
                            data.scoreLimit : data.signinScoreToday + data.increaseScore * 3);
                    String day5 = String.valueOf(data.signinScoreToday + data.increaseScore * 4 >= data.scoreLimit ?
                            data.scoreLimit : data.signinScoreToday + data.increaseScore * 4);

                    dialog.signDay1Label.setText("今天");
                    dialog.signDay2Label.setText("明天");
                    dialog.signDay3Label.setText("未签");
                    dialog.scoreDay1.setText(String.valueOf(data.signinScoreToday));
                    dialog.scoreDay2.setText(day2);
                    dialog.scoreDay3.setText(day3);
                    dialog.scoreDay4.setText(day4);
                    dialog.scoreDay5.setText(day5);

                }

                dialog.signDesc.setText(spannableString);

            } else {
                // Already signed in: only the front face is hidden here.
                dialog.frontLayout.setVisibility(View.GONE);
                dialog.todayScore.setText(String.valueOf(data.signinScoreToday));

                Account account = UserManager.getInstance().getAccount();

                // Without an account from UserManager the total-score view keeps its previous
                // text.
                if (account != null) {

                    dialog.allScore.setText(String.valueOf(account.getScore()));
                }

            }
        }

    }
}
