/*
 * Connects the layout's views to ForgetPwdActivity. bind looks up each required view by id in
 * source, casts it and stores it in the matching activity field. It also gives the SMS captcha
 * text view a debounced click listener that calls the activity's onClick. unbind nulls the same
 * five fields.
 */
package org.selmetro.oa.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.selmetro.oa.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etAuthcode, "field 'etAuthcode'");
    target.etAuthcode = finder.castView(view, R.id.etAuthcode, "field 'etAuthcode'");
    // The description names both the field and the method, so a missing view reports what needed
    // it. The same view variable then receives the click listener below.
    view = finder.findRequiredView(source, R.id.tvSMSCaptchas, "field 'tvSMSCaptchas' and method 'onClick'");
    target.tvSMSCaptchas = finder.castView(view, R.id.tvSMSCaptchas, "field 'tvSMSCaptchas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwdAgin, "field 'etNewPwdAgin'");
    target.etNewPwdAgin = finder.castView(view, R.id.etNewPwdAgin, "field 'etNewPwdAgin'");
  }

  /**
   * Only the fields are cleared here, so the activity stops holding the views. The click listener
   * set in bind stays on the captcha view.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etAuthcode = null;
    target.tvSMSCaptchas = null;
    target.etNewPwd = null;
    target.etNewPwdAgin = null;
  }
}
