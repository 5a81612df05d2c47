/*
 * Turns off the shifting style of a bottom navigation bar. It writes a private flag on the bar's
 * menu view through reflection, then switches each item view out of shifting mode and reapplies
 * its checked state.
 */
package quavivex.android.yuedunovel.library.widget;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavHelper {
	
	public static void disableShiftMode(BottomNavigationView navigationView) {
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
		try {
			// If the field is absent, the exception jumps straight to the empty catch and the item
			// loop is skipped too.
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);
			for (int i = 0; i < menuView.getChildCount(); i++) {
				BottomNavigationItemView BottomNavigationItemView = (BottomNavigationItemView) menuView.getChildAt(i);
				//noinspection RestrictedApi
				BottomNavigationItemView.setShiftingMode(false);
				// Setting checked again from the item's own menu data refreshes how the item looks
				// under the new mode.
				BottomNavigationItemView.setChecked(BottomNavigationItemView.getItemData().isChecked());
			}
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}

}
