// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

/**
 * Threads, loading dialog, permissions, sharing, network check, bitmaps, touch clicks and random
 * numbers.
 */
public class UtilLib {

    private static final int REQUEST_CODE_ALL_PERMISSIONS = 124;
    private static final float SCALE_PRESSED = 0.9f;

    private static UtilLib sInstance;

    private ProgressDialog mProgressDialog;

    public static UtilLib getInstance() {
        if (sInstance == null) {
            sInstance = new UtilLib();
        }
        return sInstance;
    }

    private UtilLib() {
    }

    /**
     * Runs onDoBackGround on a new worker thread, then posts onCompleted to the main thread.
     */
    public void doBackGround(final IDoBackGround job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                job.onDoBackGround(false);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        job.onCompleted();
                    }
                });
            }
        }, "mylibsutil-background").start();
    }

    /**
     * Posts the work to the main thread's queue, even when called on the main thread.
     */
    public void handlerDoWork(final IHandler work) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        });
    }

    public void showLoading(Activity activity) {
        showLoadingWithMessage(activity, "Loading...");
    }

    /**
     * Shows a non-cancelable spinner dialog over the activity, replacing one still shown.
     */
    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's window is already gone with its activity.
            }
            mProgressDialog = null;
        }
    }

    public boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks in one request for those of the permissions that are not granted yet.
     */
    public void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionAllow(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]),
                    REQUEST_CODE_ALL_PERMISSIONS);
        }
    }

    /**
     * Opens a chooser for an ACTION_SEND of the image file with the subject and text.
     */
    public void shareImageAndText(Activity activity, String pathFile, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathFile)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Scales the bitmap to newWidth x newHeight (note the order: height first).
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Touch-to-click: the view shrinks a little on touch down and comes back on release, cancel or
     * leaving the view; lifting the finger inside the view calls the listener.
     */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setOnTouchScale(view, listener);
    }

    /**
     * The same touch-to-click with a scale effect, as its callers use it.
     */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnTouchScale(view, listener);
    }

    /**
     * Returns a random int from min to max, both included.
     */
    public int getRandomIndex(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }

    private void setOnTouchScale(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean mPressed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mPressed = true;
                        setScale(v, SCALE_PRESSED);
                        break;
                    case MotionEvent.ACTION_UP:
                        setScale(v, 1f);
                        if (mPressed && isInside(v, event) && listener != null) {
                            listener.OnCustomClick(v, event);
                        }
                        mPressed = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mPressed = false;
                        setScale(v, 1f);
                        break;
                    default:
                        // Moving out of the view drops the click.
                        if (!isInside(v, event)) {
                            mPressed = false;
                            setScale(v, 1f);
                        }
                        break;
                }
                return true;
            }
        });
    }

    private static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private static boolean isInside(View view, MotionEvent event) {
        return event.getX() >= 0 && event.getX() < view.getWidth()
                && event.getY() >= 0 && event.getY() < view.getHeight();
    }
}
