/*
 * Builds the editor's top bar. The constructor calls findID, which sizes the bar from the screen
 * height and sends the back and save taps to the activity through OnToolsTop.
 * getHeightViewLayoutTop is therefore valid as soon as the object exists.
 * setVisibleLayoutTopPhotoEditor can be called from any thread, because the change is posted
 * through UtilLib.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnToolsTop;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's top bar with back and save. Its height is PERCENT_HEIGHT_LAYOUT_TOP percent of
 * the screen height, so the scene can be laid out before the views are measured.
 */
public class ToolsTop implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private View layoutTopPhotoEditor;
    private OnToolsTop onToolsTop;

    private int heightViewLayoutTop;
    /**
     * Percent of the screen height. For example 1920 px × 8 / 100 = 153.6, which is cut to 153 px.
     */
    private float PERCENT_HEIGHT_LAYOUT_TOP = 8f;

    public ToolsTop(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        this.onToolsTop = photoEditorActivity;
        findID(mainView);
    }

    public void findID(View mView) {
        layoutTopPhotoEditor = mView.findViewById(R.id.layoutTopPhotoEditor);
        // Float division first, and the int cast truncates rather than rounds.
        heightViewLayoutTop = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LAYOUT_TOP);
        // The height goes into the layout params directly, so it does not depend on the bar being
        // measured.
        layoutTopPhotoEditor.getLayoutParams().height = heightViewLayoutTop;

        // Both buttons go through UtilLib's scale-touch helper, which calls OnCustomClick for a
        // tap.
        UtilLib.getInstance().setOnCustomTouchViewScale(mView.findViewById(R.id.btnBackTop), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mView.findViewById(R.id.btnSaveTop), this);
    }

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    /**
     * Posted to the UI thread; the bar fades in when it comes back.
     */
    public void setVisibleLayoutTopPhotoEditor(final int visible) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // The check means a repeated call doesn't restart the fade or set the same state
                // again.
                if (layoutTopPhotoEditor.getVisibility() != visible) {
                    layoutTopPhotoEditor.setVisibility(visible);
                    // Only showing animates; hiding takes effect at once.
                    if (visible == View.VISIBLE) {
                        layoutTopPhotoEditor.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
                    }
                }
            }
        });
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnBackTop:
                onToolsTop.OnBackClick();
                break;
            case R.id.btnSaveTop:
                onToolsTop.OnSaveClick();
                break;
        }
    }
}
