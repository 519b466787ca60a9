/*
 * Copies the grid and the ad container of the frame-list layout into ListFrameFragment's fields,
 * and unbind sets both back to null. findRequiredView fails when an id is missing from the
 * inflated layout, and the quoted field name appears in that error.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.R;

public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    view = finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}
