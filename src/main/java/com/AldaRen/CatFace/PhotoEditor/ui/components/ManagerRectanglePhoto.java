/*
 * Lays out and tracks the photo cells of a collage inside a clipping rectangle. addRectanglePhoto
 * creates one RectanglePhoto per ItemFrame, attaches it to the main rectangle and keeps it in a
 * list. Later resize, reload, color and mask calls walk that list and pair cell i with frame or
 * path i, so those inputs must be in the same order and at least as long as the list.
 * onLoadResource has to run before addRectanglePhoto because every cell receives the add-button
 * texture it loads. One cell is tracked as selected for single-photo loads, and a flag marks
 * whether the sprite belongs to the tools while photos are auto-loaded.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.components;

import android.net.Uri;

import base.libs.myinterface.IClose;

import com.AldaRen.CatFace.PhotoEditor.ui.activity.PhotoEditorActivity;
import com.AldaRen.CatFace.PhotoEditor.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {
	/**
	 * Target of loadPhotoFromURI and hideRectanglePhotoSelectMask; addRectanglePhoto fills it with
	 * the first cell it creates when nothing is selected yet, and setRectanglePhotoSelected
	 * replaces it.
	 */
	private RectanglePhoto rectanglePhotoSelected = null;

	private ITextureRegion btnAddITR;
	private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<RectanglePhoto>();

	/**
	 * Cleared by autoLoadPhoto and set back to true by the last cell's reload callback or by
	 * setSpriteForTools.
	 */
	private boolean isSpriteForTools = true;

	public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
		super(mainActivity);

	}

	@Override
	public void onLoadResource() {
		btnAddITR = photoEditorActivity.loadTextureRegion("button/",
				"btnAdd.png", 80, 80, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttach() {

	}

	public void addRectanglePhoto(PhotoEditorActivity mainActivity,
			RectangleBaseClipping mRectangleMain,
			ArrayList<ItemFrame> mListItemFrames) {
		for (int index = 0; index < mListItemFrames.size(); index++) {
			ItemFrame mItemFrame = mListItemFrames.get(index);
			RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity,
					this, btnAddITR, mItemFrame.getpXStart(), mItemFrame
							.getpYStart(), mItemFrame.getpWidth(), mItemFrame
							.getpHeight(), mainActivity
							.getVertexBufferObjectManager());

			mRectangleMain.attachChild(mRectanglePhoto);
			listRectanglePhoto.add(mRectanglePhoto);

			// Selection is only filled when empty, so a second call keeps the earlier selection
			// and appends its cells after the existing ones.
			if (rectanglePhotoSelected == null)
				rectanglePhotoSelected = mRectanglePhoto;
		}
	}

	public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames) {
		// The loop bound comes from the cell list, not the frames: with 4 cells, frames 0 to 3 are
		// used and any extra frames are ignored.
		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(),
					mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame
							.getpHeight());
		}
	}

	public void autoLoadPhoto(ArrayList<String> pathList) {
		// A null or empty list leaves the cells and the flag untouched.
		if (pathList != null && pathList.size() > 0) {
			isSpriteForTools = false;

			for (int i = 0; i < listRectanglePhoto.size(); i++) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
				String path = pathList.get(i);
				// Only the last cell gets a close callback: with 3 cells, cells 0 and 1 reload
				// without one, and cell 2's onClose restores the flag and sets the bottom tools to
				// first-show.
				if (i == listRectanglePhoto.size() - 1)
					mRectanglePhoto.reLoad(Uri.fromFile(new File(path)),
							new IClose() {

								@Override
								public void onClose() {
									isSpriteForTools = true;
									photoEditorActivity.getToolsBottom()
											.setFirstShow(true);
								}
							}, false);
				else
					mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null,
							false);
			}
		}
	}

	public void autoResize(RectangleBaseClipping mRectangleMain,
			int indexGridStyle, int indexOfStyle) {
		// Frames are recomputed from the grid style and the style index within it, then matched to
		// cells by position.
		ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(
				mRectangleMain, indexGridStyle, indexOfStyle);

		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);

			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

			mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame
					.getpYStart());

			mRectanglePhoto.setWidth(mItemFrame.getpWidth());
			mRectanglePhoto.setHeight(mItemFrame.getpHeight());

			// Runs after position, width and height are set, so the mask and photo resizing see
			// the cell's new bounds.
			mRectanglePhoto.resizeMask();
			mRectanglePhoto.autoResizePhotoFollowParent();
		}
	}

	public void setBackgroundColorForAll(float pRed, float pGreen,
			float pBlue, float pAlpha) {
		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
		}
	}

	public void showAllMask() {
		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.showMask();
		}
	}

	public void hideAllMask() {
		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.hideMask();
		}
	}

	public void hideRectanglePhotoSelectMask() {
		if (rectanglePhotoSelected != null)
			rectanglePhotoSelected.hideMask();
	}

	/**
	 * Uses the one-argument reLoad on the selected cell; the overload below takes a close
	 * callback, passes true, and does nothing when no cell is selected.
	 */
	public void loadPhotoFromURI(Uri uri) {
		rectanglePhotoSelected.reLoad(uri);
	}

	public void loadPhotoFromURI(Uri uri, IClose iClose) {
		if (rectanglePhotoSelected != null)
			rectanglePhotoSelected.reLoad(uri, iClose, true);
	}

	public RectanglePhoto getRectanglePhotoSelected() {
		return rectanglePhotoSelected;
	}

	public void setRectanglePhotoSelected(
			RectanglePhoto rectanglePhotoSelected) {
		this.rectanglePhotoSelected = rectanglePhotoSelected;
	}

	public boolean isSpriteForTools() {
		return isSpriteForTools;
	}

	public void setSpriteForTools(boolean spriteForTools) {
		this.isSpriteForTools = spriteForTools;
	}

}
