/*
 * Binds the profile screen's background, avatar, nickname, location, info list and settings label
 * from the inflated layout onto the fragment's fields. A debounced tap on the settings label calls
 * setting. unbind sets all six fields back to null, so the fragment must not touch them after
 * that.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Main_ProfileFragment$$ViewBinder<T extends cc.lait.d2.i4movies.fragment.Main_ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when its id is absent, and the message names the field it was
    // looking up.
    view = finder.findRequiredView(source, R.id.profile_bg, "field 'profileBg'");
    target.profileBg = finder.castView(view, R.id.profile_bg, "field 'profileBg'");
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'profileAvatar'");
    target.profileAvatar = finder.castView(view, R.id.profile_avatar, "field 'profileAvatar'");
    view = finder.findRequiredView(source, R.id.profile_nickName, "field 'profileNickName'");
    target.profileNickName = finder.castView(view, R.id.profile_nickName, "field 'profileNickName'");
    view = finder.findRequiredView(source, R.id.profile_location, "field 'profileLocation'");
    target.profileLocation = finder.castView(view, R.id.profile_location, "field 'profileLocation'");
    view = finder.findRequiredView(source, R.id.profile_lv, "field 'profileLv'");
    target.profileLv = finder.castView(view, R.id.profile_lv, "field 'profileLv'");
    // The settings view is both stored in a field and given the click listener. The label text on
    // it is switched by the fragment.
    view = finder.findRequiredView(source, R.id.profile_setting, "field 'profileSetting' and method 'setting'");
    target.profileSetting = finder.castView(view, R.id.profile_setting, "field 'profileSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
  }

  @Override public void unbind(T target) {
    target.profileBg = null;
    target.profileAvatar = null;
    target.profileNickName = null;
    target.profileLocation = null;
    target.profileLv = null;
    target.profileSetting = null;
  }
}
