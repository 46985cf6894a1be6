/*
 * Connects Info_FeedbackFragment's annotated fields and click methods to views in an inflated
 * hierarchy. bind looks up each view by id in source and casts it into the target's
 * package-visible field. For the back button, the title row and the submit button, it also
 * attaches a DebouncingOnClickListener that calls the matching fragment method. unbind clears the
 * five fields again but leaves the listeners on the views.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Info_FeedbackFragment$$ViewBinder<T extends Info_FeedbackFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from this description when the id is absent,
        // so a layout lacking any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.info_feed_back, "field 'infoFeedBack' and method 'info_feed_back'");
        target.infoFeedBack = finder.castView(view, R.id.info_feed_back, "field 'infoFeedBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.info_feed_back();
            }
        });
        view = finder.findRequiredView(source, R.id.info_ll_title, "field 'infoLlTitle' and method 'info_ll_title'");
        target.infoLlTitle = finder.castView(view, R.id.info_ll_title, "field 'infoLlTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.info_ll_title();
            }
        });
        // The two text fields are only assigned; they get no click handler.
        view = finder.findRequiredView(source, R.id.info_feed_c, "field 'infoFeedC'");
        target.infoFeedC = finder.castView(view, R.id.info_feed_c, "field 'infoFeedC'");
        view = finder.findRequiredView(source, R.id.info_feed_u, "field 'infoFeedU'");
        target.infoFeedU = finder.castView(view, R.id.info_feed_u, "field 'infoFeedU'");
        view = finder.findRequiredView(source, R.id.info_feed_submit, "field 'infoFeedSubmit' and method 'info_feed_submit'");
        target.infoFeedSubmit = finder.castView(view, R.id.info_feed_submit, "field 'infoFeedSubmit'");
        // The debouncing listener collapses taps arriving in quick succession into a single
        // doClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.info_feed_submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the references so the fragment holds no views after its view is destroyed.
        target.infoFeedBack = null;
        target.infoLlTitle = null;
        target.infoFeedC = null;
        target.infoFeedU = null;
        target.infoFeedSubmit = null;
    }
}
