/*
 * Callback that receives a layout span once it has been loaded.
 */
package reader.render;

import reader.layout.LayoutSpan;

public interface PageListener {
    public void onLoaded(LayoutSpan reader);
}
