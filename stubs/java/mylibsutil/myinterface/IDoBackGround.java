// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.myinterface;

/**
 * A job for UtilLib.doBackGround: onDoBackGround runs on a worker thread, then onCompleted runs on
 * the main thread.
 */
public interface IDoBackGround {

    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
