/*
 * Finds the three buttons in the inflated view, stores them in the fragment's fields and sends
 * each button's click to a matching fragment method. bind must run before those fields are read.
 * unbind clears the same three fields, so the fragment keeps no view references after it.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Login_mianFragment$$ViewBinder<T extends cc.lait.d2.i4movies.fragment.Login_mianFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source view,
    // so a layout missing any of these buttons stops binding at that step.
    view = finder.findRequiredView(source, R.id.login_bt_sign, "field 'sign' and method 'login_bt_sign'");
    target.sign = finder.castView(view, R.id.login_bt_sign, "field 'sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login_bt_sign();
      }
    });
    view = finder.findRequiredView(source, R.id.login_bt_login, "field 'login' and method 'login_bt_login'");
    target.login = finder.castView(view, R.id.login_bt_login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login_bt_login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_ibt_weibo, "field 'weibo_login' and method 'login_by_weibo'");
    target.weibo_login = finder.castView(view, R.id.login_ibt_weibo, "field 'weibo_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login_by_weibo();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.sign = null;
    target.login = null;
    target.weibo_login = null;
  }
}
