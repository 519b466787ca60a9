/*
 * Builds the editor's main bottom bar: findID sizes it from the screen height, shows or hides each
 * tool for the current mode, and binds every tool to OnCustomClick. OnCustomClick routes each tap
 * to the activity through OnToolsMasterBottom. Unlike the other bars, the constructor does not
 * call findID. It has to be called before getHeightLayoutBottom or
 * changeIconAndTextStickerToTattoo; until then the height is 0 and btnSticker is null.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnToolsMasterBottom;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's bottom tool bar, PERCENT_HEIGHT_LAYOUT_BOTTOM percent of the screen height. Each
 * mode shows only the tools whose handlers can run in it.
 */
public class ToolsMasterBottom implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnToolsMasterBottom onToolsMasterBottom;
    private TextView btnSticker;

    private int heightLayoutBottom;
    /**
     * A percentage of the screen height. For example a 1920 px screen gives a 192 px bar.
     */
    private float PERCENT_HEIGHT_LAYOUT_BOTTOM = 10f;

    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        this.onToolsMasterBottom = photoEditorActivity;
    }

    public void findID(View mView) {
        View layoutToolsMasterBottom = mView.findViewById(R.id.layoutToolsMasterBottom);
        // Worked in float and truncated by the cast: a 1280 px screen gives 12.8 × 10 = 128 px.
        heightLayoutBottom = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LAYOUT_BOTTOM);
        // Written straight into the existing layout params instead of read back from a measured
        // view, so the height is known before layout runs.
        layoutToolsMasterBottom.getLayoutParams().height = heightLayoutBottom;

        // Only collage makes the layout list and only frame mode the frame list; crop and effects
        // work on the editor's file; the colour tints a frame, which editor mode has not.
        TYPE_PHOTO_EDITOR type = photoEditorActivity.getType_photo_editor();
        setTool(mView, R.id.btnLayout, type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
        setTool(mView, R.id.btnAddPhoto, true);
        setTool(mView, R.id.btnCrop, type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        setTool(mView, R.id.btnText, true);
        setTool(mView, R.id.btnSticker, true);
        setTool(mView, R.id.btnFilter, true);
        setTool(mView, R.id.btnColor, type != TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        setTool(mView, R.id.btnBlur, true);
        setTool(mView, R.id.btnEffect, type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        setTool(mView, R.id.btnFrame, type == TYPE_PHOTO_EDITOR.PHOTO_FRAME);
        setTool(mView, R.id.btnShare, true);
        // Kept so changeIconAndTextStickerToTattoo can swap its label and top icon later.
        btnSticker = (TextView) mView.findViewById(R.id.btnSticker);
    }

    /**
     * Hidden tools still get the listener, but a GONE view takes no touches, so their handlers
     * can't fire in the wrong mode.
     */
    private void setTool(View mView, int id, boolean isShown) {
        View tool = mView.findViewById(id);
        tool.setVisibility(isShown ? View.VISIBLE : View.GONE);
        UtilLib.getInstance().setOnCustomTouchViewScale(tool, this);
    }

    /**
     * 0 until findID has run.
     */
    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    /**
     * Replaces only the label and the top drawable; the click still goes to OnStickerClick.
     */
    public void changeIconAndTextStickerToTattoo() {
        btnSticker.setText(R.string.text_tool_tattoo);
        btnSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tattoo, 0, 0);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnLayout:
                onToolsMasterBottom.OnLayoutClick();
                break;
            case R.id.btnAddPhoto:
                onToolsMasterBottom.OnAddPhotoClick();
                break;
            case R.id.btnCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnText:
                onToolsMasterBottom.OnTextClick();
                break;
            case R.id.btnSticker:
                onToolsMasterBottom.OnStickerClick();
                break;
            case R.id.btnFilter:
                onToolsMasterBottom.OnFilterClick();
                break;
            case R.id.btnColor:
                onToolsMasterBottom.OnColorClick();
                break;
            case R.id.btnBlur:
                onToolsMasterBottom.OnBlurClick();
                break;
            case R.id.btnEffect:
                onToolsMasterBottom.OnEffectClick();
                break;
            case R.id.btnFrame:
                onToolsMasterBottom.OnFrameClick();
                break;
            case R.id.btnShare:
                onToolsMasterBottom.OnShareClick();
                break;
        }
    }
}
