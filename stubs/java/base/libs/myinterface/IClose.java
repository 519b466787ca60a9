/*
 * Stand-in for the maker's base.libs game library (not served by any registry), written from the
 * calls this project makes.
 */
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
