/*
 * Shows each File of the list as a centre-cropped thumbnail, which Glide loads into a cell
 * inflated from item_grid_image.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * A thumbnail per saved photo file.
 */
public class GalleryAdapter extends ArrayAdapter<File> {

    public GalleryAdapter(Context context, List<File> files) {
        super(context, R.layout.item_grid_image, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated root is cast straight to ImageView, so item_grid_image must have an
        // ImageView as its root. A recycled cell is reused as it is, and Glide replaces its image.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_grid_image, parent, false));
        Glide.with(getContext()).load(getItem(position)).centerCrop().into(image);
        return image;
    }
}
