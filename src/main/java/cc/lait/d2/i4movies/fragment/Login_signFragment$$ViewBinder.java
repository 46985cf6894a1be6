/*
 * Wires the sign-up fragment's layout to its fields and click handlers. bind looks up each of
 * twelve views by id in source, casts it to the target field's type and, for six of them, attaches
 * a listener that forwards the click to the matching fragment method. unbind clears the same
 * twelve fields, so bind must run after the layout is inflated and unbind when the view is torn
 * down.
 */
package cc.lait.d2.i4movies.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.lait.d2.i4movies.R;

public class Login_signFragment$$ViewBinder<T extends cc.lait.d2.i4movies.fragment.Login_signFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the inflated root view here. The one local view is reused for every lookup, so each
   * listener has to be attached right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description text when the id is absent, so
    // a layout missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.sign_back, "field 'signBack' and method 'sign_back'");
    target.signBack = finder.castView(view, R.id.sign_back, "field 'signBack'");
    // The debouncing listener suppresses repeated clicks in quick succession, so a rapid double
    // tap reaches sign_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_back();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_tv_title, "field 'signTvTitle' and method 'sign_tv_title'");
    target.signTvTitle = finder.castView(view, R.id.sign_tv_title, "field 'signTvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_tv_title();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_ibt_upload, "field 'signIbtUpload' and method 'sign_ibt_upload'");
    target.signIbtUpload = finder.castView(view, R.id.sign_ibt_upload, "field 'signIbtUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_ibt_upload();
      }
    });
    // The text inputs here and the checkbox further down get fields only, with no listeners; the
    // fragment reads their contents when a button is pressed.
    view = finder.findRequiredView(source, R.id.login_et_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.login_et_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.login_et_user, "field 'loginEtUser'");
    target.loginEtUser = finder.castView(view, R.id.login_et_user, "field 'loginEtUser'");
    view = finder.findRequiredView(source, R.id.login_et_code, "field 'loginEtCode'");
    target.loginEtCode = finder.castView(view, R.id.login_et_code, "field 'loginEtCode'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
    target.loginEtPwd = finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
    view = finder.findRequiredView(source, R.id.login_et_pwd2, "field 'loginEtPwd2'");
    target.loginEtPwd2 = finder.castView(view, R.id.login_et_pwd2, "field 'loginEtPwd2'");
    view = finder.findRequiredView(source, R.id.sign_bt_submit, "field 'signBtSubmit' and method 'sign_bt_submit'");
    target.signBtSubmit = finder.castView(view, R.id.sign_bt_submit, "field 'signBtSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_bt_submit();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_get_code, "field 'signGetCode' and method 'sign_get_code'");
    target.signGetCode = finder.castView(view, R.id.sign_get_code, "field 'signGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_get_code();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_cb_rule, "field 'signCbRule'");
    target.signCbRule = finder.castView(view, R.id.sign_cb_rule, "field 'signCbRule'");
    view = finder.findRequiredView(source, R.id.sign_tv_rule, "field 'signTvRule' and method 'sign_tv_rule'");
    target.signTvRule = finder.castView(view, R.id.sign_tv_rule, "field 'signTvRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign_tv_rule();
      }
    });
  }

  /**
   * Only the twelve fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.signBack = null;
    target.signTvTitle = null;
    target.signIbtUpload = null;
    target.nickName = null;
    target.loginEtUser = null;
    target.loginEtCode = null;
    target.loginEtPwd = null;
    target.loginEtPwd2 = null;
    target.signBtSubmit = null;
    target.signGetCode = null;
    target.signCbRule = null;
    target.signTvRule = null;
  }
}
