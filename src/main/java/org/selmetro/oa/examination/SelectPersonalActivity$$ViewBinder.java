/*
 * Connects SelectPersonalActivity to its layout. bind finds the company, department and person
 * text views and the people grid by id and stores them in the activity's fields; unbind clears
 * those fields again. Clicks on the three text views all go to the activity's single onClick,
 * through a DebouncingOnClickListener that ignores a click coming too soon after another.
 */
package org.selmetro.oa.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.selmetro.oa.R;

public class SelectPersonalActivity$$ViewBinder<T extends SelectPersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so the
    // layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment' and method 'onClick'");
    target.tvDepartment = finder.castView(view, R.id.tvDepartment, "field 'tvDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPersonal, "field 'tvPersonal' and method 'onClick'");
    target.tvPersonal = finder.castView(view, R.id.tvPersonal, "field 'tvPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerPersonal, "field 'recyclerPersonal'");
    target.recyclerPersonal = finder.castView(view, R.id.recyclerPersonal, "field 'recyclerPersonal'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references once it is unbound.
    target.tvCompany = null;
    target.tvDepartment = null;
    target.tvPersonal = null;
    target.recyclerPersonal = null;
  }
}
