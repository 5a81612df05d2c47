/*
 * Hides the on-screen keyboard for whichever view currently has focus in the given activity.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DialogUtil
{
    private DialogUtil()
    {

    }

    /**
     * 隐藏键盘
     * 
     * @param activity 当前界面
     */
    public static void hideSoftInput(Activity activity)
    {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The hide request is sent only while the input method manager reports itself active,
            // and it passes no flags.
            if (inputManager.isActive())
            {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
