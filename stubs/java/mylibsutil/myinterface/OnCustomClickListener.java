// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click given by UtilLib's touch-with-scale helpers: the view and the ACTION_UP event.
 */
public interface OnCustomClickListener {

    void OnCustomClick(View v, MotionEvent event);
}
