/*
 * Looks up the four views that PhotoFrameActivity declares with @Bind in the inflated layout,
 * casts each to its field's type and assigns it to the activity. unbind clears the same four
 * fields again, so the activity stops holding on to views after unbinding.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.custom.NonSwipeableViewPager;

public class PhotoFrameActivity$$ViewBinder<T extends PhotoFrameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
    // The shadow field is declared as a plain View, so the found view is assigned without a cast.
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.pager_frames, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_frames, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.buttonBackHome = null;
    target.textTitle = null;
    target.viewShadow = null;
    target.mViewPager = null;
  }
}
