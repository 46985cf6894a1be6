/*
 * Binds the note screen's search image and note list from the inflated layout onto the fragment's
 * fields, and makes a debounced tap on the search view call setSearch; unbind sets both fields
 * back to null.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Main_NoteFragment$$ViewBinder<T extends cc.lait.d2.i4movies.fragment.Main_NoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text names the field and method in
    // that error.
    view = finder.findRequiredView(source, R.id.note_search, "field 'search' and method 'setSearch'");
    target.search = finder.castView(view, R.id.note_search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.note_lv, "field 'noteLv'");
    target.noteLv = finder.castView(view, R.id.note_lv, "field 'noteLv'");
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.noteLv = null;
  }
}
