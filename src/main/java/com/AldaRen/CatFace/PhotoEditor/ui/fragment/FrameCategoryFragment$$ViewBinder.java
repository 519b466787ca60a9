/*
 * Copies the two views of the frame-category layout into FrameCategoryFragment's fields, and
 * unbind sets them back to null. findRequiredView fails when an id is missing from the inflated
 * layout, and the quoted field name is what its error reports.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the ad container first, then the list; each lookup is cast to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
