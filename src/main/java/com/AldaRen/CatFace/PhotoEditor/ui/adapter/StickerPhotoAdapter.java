/*
 * Shows every image of one sticker group in a grid. getItem builds each image URL from the group
 * folder and the one-based index, and getView hands that same URL to Glide, so a caller can read
 * getItem(position) as the chosen sticker's address.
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
import com.bazooka.networklibs.core.model.ListSticker;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * The images of one sticker group, image_1..image_N. Each item is the image's URL on the server.
 */
public class StickerPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListSticker mGroup;

    public StickerPhotoAdapter(Context context, ListSticker group) {
        mContext = context;
        mGroup = group;
    }

    @Override
    public int getCount() {
        // The group is fixed at construction and is dereferenced here, so it must not be null. The
        // count is its total image number.
        return mGroup.getTotalImage();
    }

    @Override
    public String getItem(int position) {
        // For example, position 2 formats image number 3 into URL_IMAGE_STICKER.
        return String.format(Locale.US, AppConst.URL_IMAGE_STICKER, mGroup.getFolder(), position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
        Glide.with(mContext).load(getItem(position)).into(image);
        return image;
    }
}
