/*
 * Binds the square screen's icon and grid from the inflated layout onto the fragment's fields. A
 * debounced tap on the icon calls search, and unbind sets both fields back to null.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Main_squareFragment$$ViewBinder<T extends cc.lait.d2.i4movies.fragment.Main_squareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icon is both stored in a field and given the click listener.
    view = finder.findRequiredView(source, R.id.square_icon, "field 'squareIcon' and method 'search'");
    target.squareIcon = finder.castView(view, R.id.square_icon, "field 'squareIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.square_gv, "field 'squareGv'");
    target.squareGv = finder.castView(view, R.id.square_gv, "field 'squareGv'");
  }

  @Override public void unbind(T target) {
    target.squareIcon = null;
    target.squareGv = null;
  }
}
