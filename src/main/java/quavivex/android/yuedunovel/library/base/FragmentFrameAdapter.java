/*
 * Shows one fragment at a time in a FrameLayout, creating a page's fragment from getPageFragment
 * on first selection and hiding the previous one rather than removing it. An existing fragment is
 * found again through a tag built from the container id and the item id, and each created or
 * restored fragment is also kept in a list indexed by position. saveState writes the current
 * position and those fragments into a Bundle, and restoreState reads them back and hides all but
 * the current one.
 */
package quavivex.android.yuedunovel.library.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentFrameAdapter extends FragmentFrameLayout.Adapter {
    private static final String TAG = "FrameAdapter";

    /**
     * Holds the fragments this adapter created or restored, indexed by position; positions never
     * shown hold null.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentFrameAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(FrameLayout container, int position) {
        // Reselecting the position already shown returns at once, without beginning a transaction.
        if (currentPosition == position) return;

        FragmentTransaction ft = null;

        if (currentFragment != null) {
            if (ft == null) ft = fragmentManager.beginTransaction();
            ft.hide(currentFragment);
            currentFragment.setMenuVisibility(false);
            currentFragment.setUserVisibleHint(false);
        }

        // Looks up an already-added fragment by its tag first, so the page is shown instead of
        // being added a second time.
        long fragId = getItemId(position);
        String tag = makeFragmentName(container.getId(), fragId);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            if (ft == null) ft = fragmentManager.beginTransaction();
            ft.show(fragment);
        } else {
            fragment = getPageFragment(position);
            // Pads the list with nulls up to the position: with size 1 and position 3, three nulls
            // are added, so set(3) is valid.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            if (ft == null) ft = fragmentManager.beginTransaction();
            ft.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), fragId));
        }

        if (fragment != null) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }

        currentFragment = fragment;
        currentPosition = position;
        // Committing with state loss allowed and then executing pending transactions applies the
        // switch at once, even after the state has been saved.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putInt("currentPosition", currentPosition);

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                // Each key is TAG followed by the position, e.g. FrameAdapter2, which restoreState
                // parses back.
                String key = TAG + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) return;
        Bundle bundle = (Bundle) state;
        currentPosition = bundle.getInt("currentPosition");

        Iterable<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.startsWith(TAG)) {
                // Strips the TAG prefix to recover the position; a key that starts with TAG but
                // has a non-numeric rest throws NumberFormatException.
                int index = Integer.parseInt(key.substring(TAG.length()));
                Fragment f = fragmentManager.getFragment(bundle, key);
                if (f != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    f.setMenuVisibility(false);
                    fragments.set(index, f);
                }
            }
        }

        // Hides every restored fragment except the one at the saved position, which becomes
        // currentFragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (i == currentPosition) {
                    currentFragment = f;
                } else {
                    fragmentTransaction.hide(f);
                    f.setMenuVisibility(false);
                    f.setUserVisibleHint(false);
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
