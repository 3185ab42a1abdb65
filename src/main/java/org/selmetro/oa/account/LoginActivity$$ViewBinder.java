/*
 * Connects LoginActivity's views to its fields and clicks. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind sets the same nine
 * fields back to null. Every lookup is required, so a layout missing any of these ids makes bind
 * fail instead of leaving a null field. Four views (tvForgetPwd, btnLogin, layoutLoginHistory and
 * ivClear) also get a debouncing listener that forwards to the target's single onClick, which
 * tells them apart by view id. bind must run after the layout is set and before any bound field is
 * read.
 */
package org.selmetro.oa.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.selmetro.oa.R;

public class LoginActivity$$ViewBinder<T extends org.selmetro.oa.account.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every id. Each listener is attached to the view just looked up,
   * before view is reassigned to the next id, so the order of these steps matters.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.cbRemeberpwd, "field 'cbRemeberpwd'");
    target.cbRemeberpwd = finder.castView(view, R.id.cbRemeberpwd, "field 'cbRemeberpwd'");
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view on to
    // target.onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbAuthLogin, "field 'cbAuthLogin'");
    target.cbAuthLogin = finder.castView(view, R.id.cbAuthLogin, "field 'cbAuthLogin'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout itself is clickable. Its click toggles the login-history popup in the activity.
    view = finder.findRequiredView(source, R.id.layoutLoginHistory, "field 'layoutLoginHistory' and method 'onClick'");
    target.layoutLoginHistory = finder.castView(view, R.id.layoutLoginHistory, "field 'layoutLoginHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocation, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.ivLocation, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etPassword = null;
    target.cbRemeberpwd = null;
    target.tvForgetPwd = null;
    target.cbAuthLogin = null;
    target.btnLogin = null;
    target.layoutLoginHistory = null;
    target.ivLocation = null;
    target.ivClear = null;
  }
}
