/*
 * Fills the reward leaderboard of DaShangBangFragment from a parsed list of books. Each of the
 * first five entries is written into a fixed set of views chosen by its index. The first entry
 * also fills the large rank card with reader count, cover and rating, and the first three also
 * fill banner slots. The whole list is stored as mBookList, but entries past index 4 are not
 * shown.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import android.image.imageloader.ImageLoader;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class DaShangBangCallback extends GsonCallback<List<BookInfo>> {
        final DaShangBangFragment daShangBangFragment;

        DaShangBangCallback(DaShangBangFragment daShangBangFragment, Type type) {
            super(type);
            this.daShangBangFragment = daShangBangFragment;
        }

        @Override
        public void onSuccess(boolean isFromCache, List<BookInfo> data, Request request, @Nullable Response response) {
            // Debug log of the request path built from the fragment's channel id and purchase
            // type.
            Log.d("TAG109", "Constant.Urls.REWARD_LIST+\"/\"+mChannelId+\"/\"+mPurchaseType=http://203.0.113.10:8081/bookapp/book/type/rewardList/1/" + daShangBangFragment.mChannelId + "/" + daShangBangFragment.mPurchaseType);
            // Only a non-empty list replaces mBookList; a null or empty reply keeps the list the
            // fragment already held.
            if (data != null && data.size() > 0) {
                daShangBangFragment.mBookList = data;
                // The index picks the slot, so the order of the server list is the rank order on
                // screen.
                for (int i = 0; i < data.size(); i++) {
                    BookInfo item = data.get(i);
                    if (i == 0) {
                        // As they are filled, the containers of the first three slots are set to
                        // GONE and those of slots 4 and 5 to VISIBLE.
                        daShangBangFragment.ll_rank_book1.setVisibility(View.GONE);
                        daShangBangFragment.tv_rank_book1_name.setText(item.bookName);
                        daShangBangFragment.tv_rank_book1_des.setText(item.introduce);
                        // Reader count gets the suffix 人阅读, so 1200 is shown as 1200人阅读.
                        daShangBangFragment.tv_rank_book1_read_num.setText(String.valueOf(item.readerCount) + "人阅读");
                        ImageLoader.getInstance().displayImage(daShangBangFragment.mContext, item.coverPath, daShangBangFragment.iv_rank_book1);
                        // The star level is halved for the rating bar. The float cast keeps the
                        // half, so a level of 7 shows 3.5 rather than 3.
                        float dashangrating1 = (float) item.starLevel / 2.0F;
                        daShangBangFragment.rank_book1_rating.setRating(dashangrating1);
                        //打赏榜
                        daShangBangFragment.tv_bangdan_book1.setText(item.rewardValue + "");
                        // The reward value is shown as plain text, and setPurchaseIcon sets this
                        // slot's icon.
                        daShangBangFragment.setPurchaseIcon(daShangBangFragment.iv_bangdan_book1);

                        // The same cover path loads both the rank image and the banner image.
                        ImageLoader.getInstance().displayImage(daShangBangFragment.mContext, item.coverPath, daShangBangFragment.iv_banner_book1);
                        daShangBangFragment.tv_banner_book1.setText(item.bookName);

                    } else if (i == 1) {
                        // Slots 2 to 5 show only the name, intro and reward value, with no reader
                        // count, rating or rank cover.
                        daShangBangFragment.rl_rank_book2.setVisibility(View.GONE);
                        daShangBangFragment.tv_rank_book2.setText(item.bookName);
                        daShangBangFragment.tv_des_book2.setText(item.introduce);
                        //打赏榜
                        daShangBangFragment.tv_bangdan_book2.setText(item.rewardValue + "");
                        daShangBangFragment.setPurchaseIcon(daShangBangFragment.iv_bangdan_book2);

                        // Banner views exist only for the first three entries.
                        ImageLoader.getInstance().displayImage(daShangBangFragment.mContext, item.coverPath, daShangBangFragment.iv_banner_book2);
                        daShangBangFragment.tv_banner_book2.setText(item.bookName);
                    } else if (i == 2) {
                        daShangBangFragment.rl_rank_book3.setVisibility(View.GONE);
                        daShangBangFragment.tv_rank_book3.setText(item.bookName);
                        daShangBangFragment.tv_des_book3.setText(item.introduce);
                        //打赏榜
                        daShangBangFragment.tv_bangdan_book3.setText(item.rewardValue + "");
                        daShangBangFragment.setPurchaseIcon(daShangBangFragment.iv_bangdan_book3);

                        ImageLoader.getInstance().displayImage(daShangBangFragment.mContext, item.coverPath, daShangBangFragment.iv_banner_book3);
                        daShangBangFragment.tv_banner_book3.setText(item.bookName);
                    } else if (i == 3) {
                        // Entries 4 and 5 have no banner or cover view.
                        daShangBangFragment.rl_rank_book4.setVisibility(View.VISIBLE);
                        daShangBangFragment.tv_rank_book4.setText(item.bookName);
                        daShangBangFragment.tv_des_book4.setText(item.introduce);
                        //打赏榜
                        daShangBangFragment.tv_bangdan_book4.setText(item.rewardValue + "");
                        daShangBangFragment.setPurchaseIcon(daShangBangFragment.iv_bangdan_book4);
                    } else if (i == 4) {
                        daShangBangFragment.rl_rank_book5.setVisibility(View.VISIBLE);
                        daShangBangFragment.tv_rank_book5.setText(item.bookName);
                        daShangBangFragment.tv_des_book5.setText(item.introduce);
                        //打赏榜
                        daShangBangFragment.tv_bangdan_book5.setText(item.rewardValue + "");
                        daShangBangFragment.setPurchaseIcon(daShangBangFragment.iv_bangdan_book5);
                    }

                }
            } else {
                // With no data only the first rank card is hidden; the other slots keep their
                // earlier contents.
                daShangBangFragment.ll_rank_book1.setVisibility(View.GONE);
            }
        }
    }
