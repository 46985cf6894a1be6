/*
 * Binds the search view, cancel text and result list of MovieSearchActivity by id. It also puts a
 * debouncing click listener on the cancel view, which forwards to setCancel while ignoring rapid
 * repeat clicks. unbind clears all three fields.
 */
package cc.lait.d2.i4movies.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class MovieSearchActivity$$ViewBinder<T extends MovieSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_sv, "field 'searchSv'");
    target.searchSv = finder.castView(view, R.id.search_sv, "field 'searchSv'");
    // The same looked-up view both fills the cancel field and gets the click listener, so the
    // listener is attached to the bound cancel view.
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'cancel' and method 'setCancel'");
    target.cancel = finder.castView(view, R.id.search_cancel, "field 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
    target.searchLv = finder.castView(view, R.id.search_lv, "field 'searchLv'");
  }

  @Override public void unbind(T target) {
    target.searchSv = null;
    target.cancel = null;
    target.searchLv = null;
  }
}
