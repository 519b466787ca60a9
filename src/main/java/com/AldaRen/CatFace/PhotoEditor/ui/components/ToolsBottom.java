/*
 * Runs the tools bar for the item currently selected in the editor. The constructor calls findID,
 * which caches the views and binds the buttons. Rotate and zoom use a raw touch listener that
 * forwards the action code; flip, rotate 90 and change photo are taps that reach OnCustomClick
 * through UtilLib's scale-touch helper. setVisibleLayoutTools picks which buttons suit the item
 * type and mode, and feeds the sticker alpha bar from the activity's current sprite. Every
 * callback goes to the owning activity, which is also the OnLayoutTools.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnLayoutTools;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Tools for the selected sprite, above the bottom tool bar: TYPE_PHOTO a photo (with rotate 90,
 * in editor and collage, and change photo), TYPE_STICKER a text or sticker item (with its alpha
 * bar).
 * Rotate and zoom pass every press, release and cancel of their button on, so they act while held.
 */
public class ToolsBottom implements OnCustomClickListener, View.OnTouchListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnLayoutTools onLayoutTools;
    private View layoutToolsBottom, btnRotate90, btnChangePhoto;
    private ManagerSeekBarForSticker managerSeekBarForSticker;

    public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        // Same object as photoEditorActivity, used through its OnLayoutTools side so button
        // handling stays behind that interface.
        this.onLayoutTools = photoEditorActivity;
        // findID runs here, so mainView must already hold the bar's views; calling it again would
        // bind the listeners again and build a second ManagerSeekBarForSticker.
        findID(mainView);
    }

    public void findID(View mView) {
        layoutToolsBottom = mView.findViewById(R.id.layoutToolsBottom);
        btnRotate90 = mView.findViewById(R.id.btnRotate90);
        btnChangePhoto = mView.findViewById(R.id.btnChangePhoto);

        // A plain touch listener instead of a tap listener, so down and up reach the activity as
        // separate events.
        mView.findViewById(R.id.btnRotateLeft).setOnTouchListener(this);
        mView.findViewById(R.id.btnRotateRight).setOnTouchListener(this);
        mView.findViewById(R.id.btnZoomIn).setOnTouchListener(this);
        mView.findViewById(R.id.btnZoomOut).setOnTouchListener(this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mView.findViewById(R.id.btnFlipH), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mView.findViewById(R.id.btnFlipV), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnRotate90, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnChangePhoto, this);

        // Built here so it looks up its seek bar in the same root view as the buttons.
        managerSeekBarForSticker = new ManagerSeekBarForSticker(photoEditorActivity);
        managerSeekBarForSticker.findID(mView);
    }

    /**
     * Posted to the UI thread. Showing or hiding the bar (faded when isAnimation) is reported to
     * OnShowHideLayoutToolsBottom.
     */
    public void setVisibleLayoutTools(final int visible, final boolean isAnimation, final int type) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                boolean isPhoto = type == AppConst.TYPE_PHOTO;
                // Rotate 90 needs a photo outside frame mode; for example a TYPE_PHOTO item in
                // PHOTO_FRAME hides rotate 90 but keeps change photo.
                btnRotate90.setVisibility(isPhoto && photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_FRAME ? View.VISIBLE : View.GONE);
                btnChangePhoto.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
                // The alpha bar shows only while a sticker's tools are being shown. Hiding the
                // bar, or any other type, hides it. setSticker comes first so the bar opens on the
                // current sprite's value.
                if (type == AppConst.TYPE_STICKER && visible == View.VISIBLE) {
                    managerSeekBarForSticker.setSticker(photoEditorActivity.getSpriteTools());
                    managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
                } else {
                    managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
                }

                // Button visibility above is set on every call, but the bar itself, its fade and
                // the callback change only when its state really changes, so repeated calls don't
                // restart the animation.
                if (layoutToolsBottom.getVisibility() != visible) {
                    layoutToolsBottom.setVisibility(visible);
                    if (isAnimation) {
                        layoutToolsBottom.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity,
                                visible == View.VISIBLE ? R.anim.fade_in : R.anim.fade_out));
                    }
                    onLayoutTools.OnShowHideLayoutToolsBottom(visible);
                }
            }
        });
    }

    /**
     * Once the collage's photos are all loaded, the selected cell's photo comes up with its tools.
     */
    public void setFirstShow(boolean isFirstShow) {
        // The selected cell may be null or still empty, and then nothing is shown.
        RectanglePhoto rectanglePhoto = photoEditorActivity.managerRectanglePhoto.getRectanglePhotoSelected();
        if (isFirstShow && rectanglePhoto != null && rectanglePhoto.getPhoto() != null) {
            photoEditorActivity.onSetSpriteForTools(rectanglePhoto.getPhoto(), AppConst.TYPE_PHOTO);
        }
    }

    /**
     * Back hides the bar when it is shown and is then handled.
     */
    public boolean onBackPressed() {
        if (layoutToolsBottom.getVisibility() == View.VISIBLE) {
            // With GONE the type only decides the buttons inside the hidden bar; passing
            // TYPE_PHOTO also hides the sticker alpha bar.
            setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action drops the pointer index, so the activity compares plain action codes.
        int action = event.getActionMasked();
        // Moves are consumed without being forwarded; every other action goes on to the activity.
        if (action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        switch (v.getId()) {
            case R.id.btnRotateLeft:
                onLayoutTools.OnRotateL(action);
                break;
            case R.id.btnRotateRight:
                onLayoutTools.OnRotateR(action);
                break;
            case R.id.btnZoomIn:
                onLayoutTools.OnZoomIn(action);
                break;
            case R.id.btnZoomOut:
                onLayoutTools.OnZoomOut(action);
                break;
        }
        // Returning true for every event keeps the gesture coming to this view; returning false on
        // down would mean no up arrives, and a held rotate or zoom would never be told to stop.
        return true;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnFlipH:
                onLayoutTools.OnFlipH();
                break;
            case R.id.btnFlipV:
                onLayoutTools.OnFlipV();
                break;
            case R.id.btnRotate90:
                // Rotate 90 is the only tap that passes on the action code.
                onLayoutTools.OnRotate360(event.getActionMasked());
                break;
            case R.id.btnChangePhoto:
                onLayoutTools.OnChangePhoto();
                break;
        }
    }
}
