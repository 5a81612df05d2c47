/*
 * Supplies banner page holders. Each createHolder call builds a new SubjectBannerHolder inner
 * instance, bound to the MallMainFragment reached through the stored subject callback.
 */
package quavivex.android.yuedunovel.library.fragment;

import holder.BannerHolderCreator;

class MallMainAdapterProvider implements BannerHolderCreator {
    final SubjectListCallback parent;

    MallMainAdapterProvider(SubjectListCallback listCallback) {
        this.parent = listCallback;
    }

    @Override
    public Object createHolder() {
        return newAdapter();
    }

    public MallMainFragment.SubjectBannerHolder newAdapter() {
        return parent.fragment.new SubjectBannerHolder();
    }
}
