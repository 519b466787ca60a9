// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

/**
 * Result of ExtraUtils.displayImage: the loaded bitmap, or a failure.
 */
public interface IOnResourceReady {

    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
