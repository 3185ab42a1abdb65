/*
 * Binds the views of an ExaminationDetail screen to its fields and routes four of them to its
 * onClick, for ButterKnife's runtime binder lookup. bind runs once per inflated layout, before the
 * activity reads any bound field; each lookup is required, so a layout lacking one of these ids
 * fails at bind time rather than leaving a null field. unbind clears every field bind assigned, so
 * the activity stops holding its views.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExaminationDetail$$ViewBinder<T extends ExaminationDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id in source and casts it to the field's declared type; the quoted
   * description is only used in the exception message when the id is missing or the type does not
   * match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutHeaderApproval, "field 'layoutHeaderApproval'");
    target.layoutHeaderApproval = finder.castView(view, R.id.layoutHeaderApproval, "field 'layoutHeaderApproval'");
    view = finder.findRequiredView(source, R.id.layoutApproval, "field 'layoutApproval'");
    target.layoutApproval = finder.castView(view, R.id.layoutApproval, "field 'layoutApproval'");
    view = finder.findRequiredView(source, R.id.layoutHeaderJointly, "field 'layoutHeaderJointly'");
    target.layoutHeaderJointly = finder.castView(view, R.id.layoutHeaderJointly, "field 'layoutHeaderJointly'");
    view = finder.findRequiredView(source, R.id.layoutJointly, "field 'layoutJointly'");
    target.layoutJointly = finder.castView(view, R.id.layoutJointly, "field 'layoutJointly'");
    view = finder.findRequiredView(source, R.id.layoutInputOpinion, "field 'layoutInputOpinion' and method 'onClick'");
    target.layoutInputOpinion = finder.castView(view, R.id.layoutInputOpinion, "field 'layoutInputOpinion'");
    // The debouncing listener filters rapid repeated taps so that a double tap on a control calls
    // onClick only once; the same wrapper is used for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSelectNext, tvSelectPersonal and btnSubmit share one onClick with layoutInputOpinion,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tvSelectNext, "field 'tvSelectNext' and method 'onClick'");
    target.tvSelectNext = finder.castView(view, R.id.tvSelectNext, "field 'tvSelectNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSelectPersonal, "field 'tvSelectPersonal' and method 'onClick'");
    target.tvSelectPersonal = finder.castView(view, R.id.tvSelectPersonal, "field 'tvSelectPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutEditor, "field 'layoutEditor'");
    target.layoutEditor = finder.castView(view, R.id.layoutEditor, "field 'layoutEditor'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutFootView, "field 'layoutFootView'");
    target.layoutFootView = finder.castView(view, R.id.layoutFootView, "field 'layoutFootView'");
    // tvSelectParent gets a field but no listener, matching its absence from the activity's
    // @OnClick list.
    view = finder.findRequiredView(source, R.id.tvSelectParent, "field 'tvSelectParent'");
    target.tvSelectParent = finder.castView(view, R.id.tvSelectParent, "field 'tvSelectParent'");
    view = finder.findRequiredView(source, R.id.layoutSelect, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layoutSelect, "field 'layoutSelect'");
    view = finder.findRequiredView(source, R.id.layoutSelectPersonal, "field 'layoutSelectPersonal'");
    target.layoutSelectPersonal = finder.castView(view, R.id.layoutSelectPersonal, "field 'layoutSelectPersonal'");
    view = finder.findRequiredView(source, R.id.layoutExaminationContent, "field 'layoutExaminationContent'");
    target.layoutExaminationContent = finder.castView(view, R.id.layoutExaminationContent, "field 'layoutExaminationContent'");
    view = finder.findRequiredView(source, R.id.ivEditAnim, "field 'ivEditAnim'");
    target.ivEditAnim = finder.castView(view, R.id.ivEditAnim, "field 'ivEditAnim'");
  }

  /**
   * Nulls the same fifteen fields bind set; click listeners stay attached to the views themselves,
   * and any access to a field after this point sees null.
   */
  @Override public void unbind(T target) {
    target.layoutHeaderApproval = null;
    target.layoutApproval = null;
    target.layoutHeaderJointly = null;
    target.layoutJointly = null;
    target.layoutInputOpinion = null;
    target.tvSelectNext = null;
    target.tvSelectPersonal = null;
    target.layoutEditor = null;
    target.btnSubmit = null;
    target.layoutFootView = null;
    target.tvSelectParent = null;
    target.layoutSelect = null;
    target.layoutSelectPersonal = null;
    target.layoutExaminationContent = null;
    target.ivEditAnim = null;
  }
}
