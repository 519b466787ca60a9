/*
 * Fills a grid with the frame thumbnails of the one category given to setData. The cell count is
 * the category's total image count, and each cell builds its thumbnail URL from the category
 * folder and its own one-based position.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * A cell per frame of one category, frame1..frameN, each showing its thumbnail from the server.
 * Every item is the category itself: the cell's position tells which frame it is.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {
    private final Context mContext;
    private PhotoFrames mCategory;

    public ListPhotoFramesAdapter(Context context) {
        mContext = context;
    }

    public void setData(PhotoFrames category) {
        mCategory = category;
    }

    @Override
    public int getCount() {
        // With no category set the grid is empty, so getView is not asked for cells before
        // setData.
        return mCategory == null ? 0 : mCategory.getTotalImage();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mCategory;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
        // Position is zero-based but frames are numbered from 1, so position 0 asks for frame 1.
        // Locale.US keeps the number in ASCII digits whatever the device locale is.
        Glide.with(mContext).load(String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_THUMB,
                mCategory.getFolder(), position + 1)).into(image);
        return image;
    }
}
