/*
 * Wires the five option text views into HomePageChangedActivity. bind looks up each view by id in
 * the source, casts it into the matching target field and attaches a debouncing click listener
 * that forwards to target.onClick(View). unbind clears those fields again. bind must run before
 * any field is read, and every one of the five ids must exist in the layout, or the required
 * lookup fails.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomePageChangedActivity$$ViewBinder<T extends HomePageChangedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every view bound here.
    view = finder.findRequiredView(source, R.id.tvDispatch, "field 'tvDispatch' and method 'onClick'");
    target.tvDispatch = finder.castView(view, R.id.tvDispatch, "field 'tvDispatch'");
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not normally
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvIn, "field 'tvIn' and method 'onClick'");
    target.tvIn = finder.castView(view, R.id.tvIn, "field 'tvIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCapital, "field 'tvCapital' and method 'onClick'");
    target.tvCapital = finder.castView(view, R.id.tvCapital, "field 'tvCapital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvContract, "field 'tvContract' and method 'onClick'");
    target.tvContract = finder.castView(view, R.id.tvContract, "field 'tvContract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay attached to the views and
    // still reach the target through their captured reference.
    target.tvDispatch = null;
    target.tvIn = null;
    target.tvCapital = null;
    target.tvContract = null;
    target.tvCancel = null;
  }
}
