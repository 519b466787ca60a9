/*
 * Looks up the five views that PhotoGalleryActivity declares with @Bind, casts them and assigns
 * them to its fields. It also attaches a click listener to the back arrow that forwards to the
 * activity's onClick. unbind sets every bound field back to null.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.AldaRen.CatFace.PhotoEditor.R;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    // The listener comes from the @OnClick on onClick; DebouncingOnClickListener drops quick
    // repeat taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.grid_gallery_photo, "field 'gridPhoto'");
    target.gridPhoto = finder.castView(view, R.id.grid_gallery_photo, "field 'gridPhoto'");
  }

  @Override public void unbind(T target) {
    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.viewShadow = null;
    target.gridPhoto = null;
  }
}
