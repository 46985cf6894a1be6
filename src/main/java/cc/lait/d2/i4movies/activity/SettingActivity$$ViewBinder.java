/*
 * Connects seven views of the settings layout to SettingActivity's fields and click methods. bind
 * looks up each view by id in source through the Finder and casts it into the matching field. It
 * then attaches a DebouncingOnClickListener that calls the paired method on the target. unbind
 * clears the same seven fields. bind has to run before any of those fields are read;
 * ButterKnife.bind in SettingActivity.onCreate reaches it after setContentView.
 */
package cc.lait.d2.i4movies.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the inflated layout, and the description
   * string names the field and method in that error. The same local view is reused for each id, so
   * each cast and its listener refer to the view just looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'setting_logout'");
    target.settingLogout = finder.castView(view, R.id.setting_logout, "field 'settingLogout'");
    // A debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the click goes straight into
        // the activity's package-visible method.
        target.setting_logout();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_avatar, "field 'settingAvatar' and method 'setting_avatar'");
    target.settingAvatar = finder.castView(view, R.id.setting_avatar, "field 'settingAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_avatar();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_nickName, "field 'settingNickName' and method 'setting_nickName'");
    target.settingNickName = finder.castView(view, R.id.setting_nickName, "field 'settingNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_nickName();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_ri1, "field 'settingRi1' and method 'setting_ri1'");
    target.settingRi1 = finder.castView(view, R.id.setting_ri1, "field 'settingRi1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_ri1();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rule, "field 'settingRule' and method 'setting_rule'");
    target.settingRule = finder.castView(view, R.id.setting_rule, "field 'settingRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_rule();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'setting_about'");
    target.settingAbout = finder.castView(view, R.id.setting_about, "field 'settingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_about();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'settingFeedback' and method 'setting_feedback'");
    target.settingFeedback = finder.castView(view, R.id.setting_feedback, "field 'settingFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting_feedback();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.settingLogout = null;
    target.settingAvatar = null;
    target.settingNickName = null;
    target.settingRi1 = null;
    target.settingRule = null;
    target.settingAbout = null;
    target.settingFeedback = null;
  }
}
