/*
 * Connects Login_inFragment to its inflated layout. bind looks up eight views by id, stores each
 * in the matching fragment field, and gives six of them click listeners that call the fragment's
 * handler methods. unbind clears the eight fields again. bind has to run after the layout exists,
 * which is why the fragment calls ButterKnife.bind in onCreateView; unbind then drops the
 * fragment's view references.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Login_inFragment$$ViewBinder<T extends Login_inFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view in source, casts it to the field's declared type and assigns it, and
   * clickable views also get a listener that forwards to the target method.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the handler, so ButterKnife's exception can say
    // which binding failed when a required id is missing from the layout.
    view = finder.findRequiredView(source, R.id.login_back, "field 'bt_back' and method 'login_back'");
    target.bt_back = finder.castView(view, R.id.login_back, "field 'bt_back'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap does not start two back presses or two login tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_back();
      }
    });
    // The title view with id textView is clickable too, and back_good simply calls login_back, so
    // tapping the title works like the back button.
    view = finder.findRequiredView(source, R.id.textView, "field 'login_title' and method 'back_good'");
    target.login_title = finder.castView(view, R.id.textView, "field 'login_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back_good();
      }
    });
    // The two edit texts are only read by the fragment's login method, so they get no listener.
    view = finder.findRequiredView(source, R.id.login_et_user, "field 'login_et_user'");
    target.login_et_user = finder.castView(view, R.id.login_et_user, "field 'login_et_user'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'login_et_pwd'");
    target.login_et_pwd = finder.castView(view, R.id.login_et_pwd, "field 'login_et_pwd'");
    view = finder.findRequiredView(source, R.id.login_ibt_in, "field 'login_ibt_in' and method 'login'");
    target.login_ibt_in = finder.castView(view, R.id.login_ibt_in, "field 'login_ibt_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_bt_tosign, "field 'login_bt_tosign' and method 'tosign'");
    target.login_bt_tosign = finder.castView(view, R.id.login_bt_tosign, "field 'login_bt_tosign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tosign();
      }
    });
    view = finder.findRequiredView(source, R.id.login_type_weibo, "field 'login_type_weibo' and method 'login_by_weibo'");
    target.login_type_weibo = finder.castView(view, R.id.login_type_weibo, "field 'login_type_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_by_weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.login_type_weixin, "field 'login_type_weixin' and method 'login_by_weixin'");
    target.login_type_weixin = finder.castView(view, R.id.login_type_weixin, "field 'login_type_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_by_weixin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bt_back = null;
    target.login_title = null;
    target.login_et_user = null;
    target.login_et_pwd = null;
    target.login_ibt_in = null;
    target.login_bt_tosign = null;
    target.login_type_weibo = null;
    target.login_type_weixin = null;
  }
}
