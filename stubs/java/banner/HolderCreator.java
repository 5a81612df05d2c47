// Stand-in for the page holder of the ConvenientBanner library (Holder): makes the view of one
// banner page and fills it with that page's item.
package banner;

import android.content.Context;
import android.view.View;

public interface HolderCreator<T> {

    View createView(Context context);

    void bindData(Context context, int position, T data);
}
