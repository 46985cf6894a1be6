/*
 * Binds the two image views of LoadingActivity by id into its loadimg and ad_img fields, failing
 * if a required view is missing, and clears both fields again on unbind.
 */
package cc.lait.d2.i4movies.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cc.lait.d2.i4movies.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadimg, "field 'loadimg'");
    target.loadimg = finder.castView(view, R.id.loadimg, "field 'loadimg'");
    view = finder.findRequiredView(source, R.id.ad_img, "field 'ad_img'");
    target.ad_img = finder.castView(view, R.id.ad_img, "field 'ad_img'");
  }

  @Override public void unbind(T target) {
    target.loadimg = null;
    target.ad_img = null;
  }
}
