// Stand-in for the holder factory of the ConvenientBanner library (CBViewHolderCreator): gives a
// new banner.HolderCreator for each page.
package holder;

public interface BannerHolderCreator {

    Object createHolder();
}
