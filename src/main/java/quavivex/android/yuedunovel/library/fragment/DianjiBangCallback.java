/*
 * Fills the click leaderboard of DianjiBangFragment from a parsed book list, with one fixed set of
 * views per index for the first five entries. The whole list is kept as mDianJiBookList. The first
 * entry fills the large rank card with cover, reader count and rating, and the first three also
 * fill banner slots. Unlike the reward board, it shows no reward value or purchase icon.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import android.image.imageloader.ImageLoader;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class DianjiBangCallback extends GsonCallback<List<BookInfo>> {
        final DianjiBangFragment dianjiBangFragment;

        DianjiBangCallback(DianjiBangFragment dianjiBangFragment, Type type) {
            super(type);
            this.dianjiBangFragment = dianjiBangFragment;
        }

        @Override
        public void onSuccess(boolean isFromCache, List<BookInfo> data, Request request, @Nullable Response response) {

            // A null or empty list leaves mDianJiBookList as it was and only hides the first rank
            // card.
            if (data != null && data.size() > 0) {
                dianjiBangFragment.mDianJiBookList = data;
                // The order of the list is taken as the rank order, and entries past index 4 are
                // not shown.
                for (int i = 0; i < data.size(); i++) {
                    BookInfo item = data.get(i);
                    if (i == 0) {
                        // Containers for slots 1 to 3 are set to GONE and for slots 4 and 5 to
                        // VISIBLE while their texts are filled.
                        dianjiBangFragment.ll_rank_book1.setVisibility(View.GONE);
                        dianjiBangFragment.tv_rank_book1_name.setText(item.bookName);
                        dianjiBangFragment.tv_rank_book1_des.setText(item.introduce);
                        dianjiBangFragment.tv_rank_book1_read_num.setText(String.valueOf(item.readerCount) + "人阅读");
                        ImageLoader.getInstance().displayImage(dianjiBangFragment.mContext, item.coverPath, dianjiBangFragment.iv_rank_book1);
                        // The star level is halved as a float, so 9 becomes 4.5 on the rating bar
                        // instead of an integer 4.
                        float dianjirating1 = (float) item.starLevel / 2.0F;
                        dianjiBangFragment.rank_book1_rating.setRating(dianjirating1);

                        // The rank image and the banner image load from the same cover path.
                        ImageLoader.getInstance().displayImage(dianjiBangFragment.mContext, item.coverPath, dianjiBangFragment.iv_banner_book1);
                        dianjiBangFragment.tv_banner_book1.setText(item.bookName);

                    } else if (i == 1) {
                        // Later slots carry only the name and intro text, plus a banner for the
                        // second and third.
                        dianjiBangFragment.rl_rank_book2.setVisibility(View.GONE);
                        dianjiBangFragment.tv_rank_book2.setText(item.bookName);
                        dianjiBangFragment.tv_des_book2.setText(item.introduce);
                        ImageLoader.getInstance().displayImage(dianjiBangFragment.mContext, item.coverPath, dianjiBangFragment.iv_banner_book2);
                        dianjiBangFragment.tv_banner_book2.setText(item.bookName);
                    } else if (i == 2) {
                        dianjiBangFragment.rl_rank_book3.setVisibility(View.GONE);
                        dianjiBangFragment.tv_rank_book3.setText(item.bookName);
                        dianjiBangFragment.tv_des_book3.setText(item.introduce);
                        ImageLoader.getInstance().displayImage(dianjiBangFragment.mContext, item.coverPath, dianjiBangFragment.iv_banner_book3);
                        dianjiBangFragment.tv_banner_book3.setText(item.bookName);
                    } else if (i == 3) {
                        // Slots 4 and 5 have no banner or cover view.
                        dianjiBangFragment.rl_rank_book4.setVisibility(View.VISIBLE);
                        dianjiBangFragment.tv_rank_book4.setText(item.bookName);
                        dianjiBangFragment.tv_des_book4.setText(item.introduce);
                    } else if (i == 4) {
                        dianjiBangFragment.rl_rank_book5.setVisibility(View.VISIBLE);
                        dianjiBangFragment.tv_rank_book5.setText(item.bookName);
                        dianjiBangFragment.tv_des_book5.setText(item.introduce);
                    }
                }
            } else {
                dianjiBangFragment.ll_rank_book1.setVisibility(View.GONE);
            }
        }
    }
