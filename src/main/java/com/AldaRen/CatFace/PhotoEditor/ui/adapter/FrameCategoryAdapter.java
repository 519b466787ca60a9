/*
 * Binds a list of PhotoFrames categories to list rows. Each row is inflated from
 * item_frame_category, shows the category name as text, and has Glide load its icon from
 * AppConst.URL_TO_CATEGORY_ICON followed by the category's icon value.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row per frame category: its icon from the server and its name.
 */
public class FrameCategoryAdapter extends ArrayAdapter<PhotoFrames> {

    public FrameCategoryAdapter(Context context, List<PhotoFrames> data) {
        super(context, R.layout.item_frame_category, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list's recycled row is reused when one is passed, so the layout is inflated only for
        // new rows. attachToRoot is false because the list view attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_frame_category, parent, false);
        }
        PhotoFrames category = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_category_name)).setText(category.getName());
        Glide.with(getContext()).load(AppConst.URL_TO_CATEGORY_ICON + category.getIcon())
                .into((ImageView) convertView.findViewById(R.id.image_category_icon));
        return convertView;
    }
}
