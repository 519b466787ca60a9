/*
 * Stand-in for the maker's live-wallpaper library over AndEngine (not served by any registry),
 * written from the calls this project makes.
 */
package dg.baselivewallpaperandengine;

/**
 * The camera size, set by the service from the display before the scene is built.
 */
public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL = 720;
    public static int CAMERA_HEIGHT_REAL = 1280;
}
