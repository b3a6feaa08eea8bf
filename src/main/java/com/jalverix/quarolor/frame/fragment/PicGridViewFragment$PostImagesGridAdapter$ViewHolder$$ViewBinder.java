/*
 * Finds the four ViewHolder views by id under a source view and assigns them to its fields, then
 * nulls them again on unbind.
 */
package com.jalverix.quarolor.frame.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

/**
 * ButterKnife.bind in ViewHolder's constructor runs bind, so every holder gets all four views.
 */
public class PicGridViewFragment$PostImagesGridAdapter$ViewHolder$$ViewBinder<T extends PicGridViewFragment.PostImagesGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is missing, and the quoted text names the field in that
    // error.
    target.postImage = finder.castView((View) finder.findRequiredView(source, R.id.postImage, "field 'postImage'"), R.id.postImage, "field 'postImage'");
    target.rightIv = finder.castView((View) finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.mLlProgress = (View) finder.findRequiredView(source, R.id.ll_progress, "field 'mLlProgress'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder drop its views.
    target.postImage = null;
    target.rightIv = null;
    target.progress = null;
    target.mLlProgress = null;
  }
}
