/*
 * Wires BindPhoneActivity's views after inflation. It finds the phone field, the code field and
 * the send-code text view by id, casts each one and assigns it to the activity. Clicks on the
 * send-code view go to target.onClick through a debouncing listener. Unbind sets all three fields
 * to null.
 */
package org.selmetro.oa.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.selmetro.oa.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etAuthcode, "field 'etAuthcode'");
    target.etAuthcode = finder.castView(view, R.id.etAuthcode, "field 'etAuthcode'");
    view = finder.findRequiredView(source, R.id.tvSMSCaptchas, "field 'tvSMSCaptchas' and method 'onClick'");
    target.tvSMSCaptchas = finder.castView(view, R.id.tvSMSCaptchas, "field 'tvSMSCaptchas'");
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etAuthcode = null;
    target.tvSMSCaptchas = null;
  }
}
