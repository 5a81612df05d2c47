/*
 * Routes a banner tap to a screen chosen by the tapped BookSubjectInfo's type and memo. It uses
 * the same list the banner was given, so positions match. Type "1" opens a book when memo is set,
 * otherwise the subject's detail list. Type "2" always opens the detail list. Type "3" can open a
 * web page, a named in-app screen or the detail list. Any other type does nothing.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.activity.NewYearAActivity;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;
import quavivex.android.yuedunovel.library.activity.SubjectDetailListActivity;
import quavivex.android.yuedunovel.library.activity.WebViewActivity;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import listener.BannerItemClickListener;

class SubjectItemClickListener implements BannerItemClickListener {
    final SubjectListCallback parent;
    final List list;

    SubjectItemClickListener(SubjectListCallback subjectListCallback, List items) {
        this.parent = subjectListCallback;
        list = items;
    }


    @Override
    public void onItemClick(int position) {
        switch (((BookSubjectInfo) list.get(position)).type) {
            case "1":
                if (TextUtils.isEmpty(((BookSubjectInfo) list.get(position)).memo)) {
                    SubjectDetailListActivity.openSubjectDetail(this.parent.fragment.mContext, ((BookSubjectInfo) this.list.get(position)).subjectId);
                }else {
                    // memo must hold a decimal book id here; Integer.parseInt throws
                    // NumberFormatException for anything else.
                    EbookInfoActivity.launch(parent.fragment.mContext, Integer.parseInt(((BookSubjectInfo) list.get(position)).memo));
                }
                break;
            case "2":
                SubjectDetailListActivity.openSubjectDetail(parent.fragment.mContext, ((BookSubjectInfo) list.get(position)).subjectId);
                break;
            case "3":
                // An empty or null memo falls back to the subject's detail list, as in type "1".
                if(TextUtils.isEmpty(((BookSubjectInfo) list.get(position)).memo)) {
                    SubjectDetailListActivity.openSubjectDetail(parent.fragment.mContext, ((BookSubjectInfo) list.get(position)).subjectId);
                } else if(!((BookSubjectInfo) list.get(position)).memo.contains("http://") && !((BookSubjectInfo) list.get(position)).memo.contains("https://")){
                    if(((BookSubjectInfo) list.get(position)).memo.contains("app.")) {
                        // split takes a regex, so "app.chongzhi" yields ["a", "chongzhi"], and the
                        // second part picks the screen.
                        String[] content = ((BookSubjectInfo) list.get(position)).memo.split("pp.");
                        // Any other split result, or a target name not listed below, does nothing.
                        if (content.length == 2) {
                            switch (content[1]) {
                                case "chongzhi":
                                    RechargeActivity.start(parent.fragment.mContext);
                                    break;
                                case "newYearA":
                                    Intent toFullScreenA = new Intent(parent.fragment.mContext, NewYearAActivity.class);
                                    parent.fragment.mContext.startActivity(toFullScreenA);
                                    break;
                            }
                        }
                    }else {
                        // A memo with no "app." and no URL scheme falls back to the detail list.
                        SubjectDetailListActivity.openSubjectDetail(parent.fragment.mContext, ((BookSubjectInfo) list.get(position)).subjectId);
                    }
                }else {
                    WebViewActivity.open(parent.fragment.mContext,((BookSubjectInfo) list.get(position)).subjectName,((BookSubjectInfo) list.get(position)).memo);
                }
                break;
        }
    }
}
