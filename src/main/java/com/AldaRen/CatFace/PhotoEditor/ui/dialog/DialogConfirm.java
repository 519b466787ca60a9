/*
 * Builds a cancelable three-button confirmation dialog for the photo editor and sends each
 * button's choice back to the host activity. Both constructors store the activity and an optional
 * theme id, then build the dialog at once, so show can be called straight after construction. Save
 * closes the dialog and then calls OnSaveClick, discard closes it and then calls gotoMenuScreen,
 * and the neutral button only closes it.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;

public class DialogConfirm {
    private AlertDialog mDialog;
    private PhotoEditorActivity photoEditorActivity;
    /**
     * -1 stands for "no theme given": setUpDialog then uses the builder's default theme instead of
     * passing an id.
     */
    private int styleDialog = -1;

    public DialogConfirm(PhotoEditorActivity activity) {
        photoEditorActivity = activity;
        styleDialog = -1;
        setUpDialog();
    }

    public DialogConfirm(PhotoEditorActivity activity, int styleId) {
        photoEditorActivity = activity;
        styleDialog = styleId;
        setUpDialog();
    }

    private void setUpDialog() {
        AlertDialog.Builder builder;
        if (styleDialog != -1){
            builder = new AlertDialog.Builder(photoEditorActivity, styleDialog);
        }else {
            builder = new AlertDialog.Builder(photoEditorActivity);
        }
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_save);
        builder.setPositiveButton(R.string.text_button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the activity is told. With a null activity the
                // button only closes the dialog, and the discard button below does the same.
                dialog.dismiss();
                if (photoEditorActivity != null) {
                    photoEditorActivity.OnSaveClick();
                }
            }
        });
        builder.setNeutralButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.text_button_discard_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (photoEditorActivity != null) {
                    photoEditorActivity.gotoMenuScreen();
                }
            }
        });
        mDialog = builder.create();
        // Runs after create but before any show, because a window feature can only be requested
        // before the dialog installs its content.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        // Null only if setUpDialog did not finish, and then the call does nothing.
        if (mDialog != null) mDialog.show();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
