/*
 * Binds the home screen's views to a HomeActivity and releases them again. bind looks up each view
 * by id through the Finder, casts it to the field's type and stores it on the target. For the
 * notice text, the examination layout and the sign text it also installs a listener that forwards
 * taps to the target's single onClick(View). unbind sets all five fields back to null, so the
 * activity keeps no view references after it.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout; the text names the field in that error message.
        view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.tvNotice, "field 'tvNotice' and method 'onClick'");
        target.tvNotice = finder.castView(view, R.id.tvNotice, "field 'tvNotice'");
        // DebouncingOnClickListener ignores taps that arrive right after one was handled, so a
        // quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.layoutExamination, "field 'layoutExamination' and method 'onClick'");
        target.layoutExamination = finder.castView(view, R.id.layoutExamination, "field 'layoutExamination'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onClick'");
        target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // The badge view gets no listener; HomeActivity only changes its text and visibility.
        view = finder.findRequiredView(source, R.id.tvCornerList, "field 'tvCornerList'");
        target.tvCornerList = finder.castView(view, R.id.tvCornerList, "field 'tvCornerList'");
    }

    @Override public void unbind(T target) {
      target.contentLayout = null;
      target.tvNotice = null;
      target.layoutExamination = null;
      target.tvSign = null;
      target.tvCornerList = null;
    }
}
