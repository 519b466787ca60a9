/*
 * Stand-in for the AndEngine game engine (not served by any registry): a plain entity tree with no
 * OpenGL, written from the calls this project makes.
 */
package org.andengine.util;

import android.content.Context;

public class FileUtils {
    public static String getAbsolutePathOnExternalStorage(Context pContext, String pFilePath) {
        return pContext.getExternalFilesDir(null) + "/" + pFilePath;
    }
}
