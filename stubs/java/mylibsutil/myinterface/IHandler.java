// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.myinterface;

/**
 * Work posted to the main thread by UtilLib.handlerDoWork.
 */
public interface IHandler {

    void doWork();
}
