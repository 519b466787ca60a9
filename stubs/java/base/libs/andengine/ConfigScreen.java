/*
 * Stand-in for the maker's base.libs game library (not served by any registry), written from the
 * calls this project makes: the screen size, orientation and resolution policy that the activities
 * set and the scenes read.
 */
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class ConfigScreen {
    public static int SCREENWIDTH = 720;
    public static int SCREENHEIGHT = 1280;
    public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    public static RatioResolutionPolicy mRatioResolutionPolicy;
}
