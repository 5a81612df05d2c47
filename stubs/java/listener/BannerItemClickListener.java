// Stand-in for the page click listener of the ConvenientBanner library (OnItemClickListener).
package listener;

public interface BannerItemClickListener {

    void onItemClick(int position);
}
