// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Releases a view tree that is being destroyed (a fragment's root view in onDestroyView).
 */
public class ViewUtils {

    /**
     * Detaches the background drawables of the tree from their views and removes the children of
     * every ViewGroup (an AdapterView keeps its children, it cannot remove them). A null view is
     * ignored.
     */
    public static void clearRootView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
