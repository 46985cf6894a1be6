/*
 * Wires NoteDetailActivity's annotated view fields and click handlers to the inflated layout. bind
 * looks up each of eleven required views by id in source, casts it to the field's type and stores
 * it on the target. For four of those views it also installs a click listener that calls the
 * matching target method. unbind later nulls the same eleven fields. bind needs the layout to
 * exist already, which the activity ensures by calling ButterKnife.bind right after
 * setContentView.
 */
package cc.lait.d2.i4movies.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NoteDetailActivity$$ViewBinder<T extends cc.lait.d2.i4movies.activity.NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so a missing id fails here, and the quoted description names the
	 * field or method in that failure. The local view is reused, so each listener set after a cast
	 * goes on the view just found.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.note_root, "field 'noteRoot'");
		target.noteRoot = finder.castView(view, cc.lait.d2.i4movies.R.id.note_root, "field 'noteRoot'");
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_pic, "field 'itemMovieLv1Pic'");
		target.itemMovieLv1Pic = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_pic, "field 'itemMovieLv1Pic'");
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_pic2, "field 'itemMovieLv1Pic2'");
		target.itemMovieLv1Pic2 = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_pic2, "field 'itemMovieLv1Pic2'");
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_content, "field 'itemMovieLv1Content'");
		target.itemMovieLv1Content = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_content, "field 'itemMovieLv1Content'");
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_praise, "field 'itemMovieLv1Praise' and method 'tvparise'");
		target.itemMovieLv1Praise = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_praise, "field 'itemMovieLv1Praise'");
		// The debouncing listener drops clicks on any debounced view until the main thread has run
		// the re-enable it posts, so a fast double tap on the praise count reaches tvparise once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View view) {
				target.tvparise();
			}
		});
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_review, "field 'itemMovieLv1Review' and method 'reviewOn'");
		target.itemMovieLv1Review = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_review, "field 'itemMovieLv1Review'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View view) {
				target.reviewOn();
			}
		});
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_share, "field 'itemMovieLv1Share' and method 'share'");
		target.itemMovieLv1Share = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_share, "field 'itemMovieLv1Share'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View view) {
				target.share();
			}
		});
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.item_movie_lv1_reviewlv, "field 'itemMovieLv1Reviewlv'");
		target.itemMovieLv1Reviewlv = finder.castView(view, cc.lait.d2.i4movies.R.id.item_movie_lv1_reviewlv, "field 'itemMovieLv1Reviewlv'");
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.review_text, "field 'reviewText'");
		target.reviewText = finder.castView(view, cc.lait.d2.i4movies.R.id.review_text, "field 'reviewText'");
		// One id serves both the field reviewSubmit and the handler method of the same name; Java
		// keeps the two apart, and the description mentions both.
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.review_submit, "field 'reviewSubmit' and method 'reviewSubmit'");
		target.reviewSubmit = finder.castView(view, cc.lait.d2.i4movies.R.id.review_submit, "field 'reviewSubmit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View view) {
				target.reviewSubmit();
			}
		});
		view = finder.findRequiredView(source, cc.lait.d2.i4movies.R.id.review_ll, "field 'reviewLl'");
		target.reviewLl = finder.castView(view, cc.lait.d2.i4movies.R.id.review_ll, "field 'reviewLl'");
	}

	/**
	 * Only the fields are cleared; the click listeners set in bind stay on the views and still
	 * hold the target.
	 */
	@Override public void unbind(T target) {
		target.noteRoot = null;
		target.itemMovieLv1Pic = null;
		target.itemMovieLv1Pic2 = null;
		target.itemMovieLv1Content = null;
		target.itemMovieLv1Praise = null;
		target.itemMovieLv1Review = null;
		target.itemMovieLv1Share = null;
		target.itemMovieLv1Reviewlv = null;
		target.reviewText = null;
		target.reviewSubmit = null;
		target.reviewLl = null;
	}
}
