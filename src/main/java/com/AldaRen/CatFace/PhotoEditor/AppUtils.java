package com.AldaRen.CatFace.PhotoEditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;

/**
 * Permission helpers and their dialogs, the locale, and the analytics stand-ins.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Shown after a denial that may still be asked again: Try again runs onRetry, Cancel only
     * closes the dialog.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry) {
        showDenyDialog(activity, onRetry, null);
    }

    /**
     * A null onCancel only closes the dialog.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_deny_message)
                .setPositiveButton(R.string.permission_button_retry, onRetry)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * Shown after "never ask again": Open settings opens this app's details page in the system
     * settings.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    /**
     * Same dialog with the caller's buttons; a null onCancel only closes it.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onOpenSettings,
                                          DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_remember_message)
                .setPositiveButton(R.string.permission_button_settings, onOpenSettings)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * The language code only, such as "en" or "vi".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        return "vi".equalsIgnoreCase(getCurrentLocale());
    }

    /**
     * Analytics stand-in: there is no tracker, this only logs.
     */
    public static void getDefaultTracker(Application application) {
        Log.d(TAG, "getDefaultTracker (no analytics)");
    }

    /**
     * Analytics stand-in: nothing is sent, this only logs.
     */
    public static void sendTracker(Application application) {
        Log.d(TAG, "sendTracker (no analytics)");
    }
}
