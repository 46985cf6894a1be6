/*
 * Connects the seven views of MainActivity's layout to its fields, sends taps on the three tab
 * buttons to its movie, square and profile handlers, and nulls the same fields again on unbind.
 */
package cc.lait.d2.i4movies;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends cc.lait.d2.i4movies.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description when the id is missing from the
   * layout, so a missing view shows up at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_fl, "field 'mainFl'");
    target.mainFl = finder.castView(view, R.id.main_fl, "field 'mainFl'");
    // The same view object is cast into the field and also given the click listener, so the field
    // and the handler always refer to one widget.
    view = finder.findRequiredView(source, R.id.main_note, "field 'mainNote' and method 'movie'");
    target.mainNote = finder.castView(view, R.id.main_note, "field 'mainNote'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run movie twice; the square and profile buttons get the same treatment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.movie();
        }
      });
    view = finder.findRequiredView(source, R.id.main_note_t, "field 'mainNoteT'");
    target.mainNoteT = finder.castView(view, R.id.main_note_t, "field 'mainNoteT'");
    view = finder.findRequiredView(source, R.id.main_square, "field 'mainSquare' and method 'square'");
    target.mainSquare = finder.castView(view, R.id.main_square, "field 'mainSquare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.square();
        }
      });
    view = finder.findRequiredView(source, R.id.main_square_t, "field 'mainSquareT'");
    target.mainSquareT = finder.castView(view, R.id.main_square_t, "field 'mainSquareT'");
    view = finder.findRequiredView(source, R.id.main_profile, "field 'mainProfile' and method 'profile'");
    target.mainProfile = finder.castView(view, R.id.main_profile, "field 'mainProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.profile();
        }
      });
    view = finder.findRequiredView(source, R.id.main_profile_t, "field 'mainProfileT'");
    target.mainProfileT = finder.castView(view, R.id.main_profile_t, "field 'mainProfileT'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references once unbound; the
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mainFl = null;
    target.mainNote = null;
    target.mainNoteT = null;
    target.mainSquare = null;
    target.mainSquareT = null;
    target.mainProfile = null;
    target.mainProfileT = null;
  }
}
