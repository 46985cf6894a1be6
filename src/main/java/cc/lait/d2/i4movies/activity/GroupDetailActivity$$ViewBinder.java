/*
 * Binds the single list view of GroupDetailActivity to its groupLv field, failing with the quoted
 * description when the id is absent, and clears that field on unbind.
 */
package cc.lait.d2.i4movies.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.lait.d2.i4movies.R;

import medusa.theone.waterdroplistview.view.WaterDropListView;

public class GroupDetailActivity$$ViewBinder<T extends cc.lait.d2.i4movies.activity.GroupDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_lv, "field 'groupLv'");
    target.groupLv = finder.castView(view, R.id.group_lv, "field 'groupLv'");
  }

  @Override public void unbind(T target) {
    target.groupLv = null;
  }
}
