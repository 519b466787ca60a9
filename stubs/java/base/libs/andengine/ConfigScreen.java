/*
 * Stand-in for the maker's base.libs game library (not served by any registry), written from the
 * calls this project makes: the screen size that the activities set and the scenes read.
 */
package base.libs.andengine;

public class ConfigScreen {
    public static int SCREENWIDTH = 720;
    public static int SCREENHEIGHT = 1280;
}
