/*
 * Binds SearchActivity's type selector, text input, search button and type label by id from the
 * source into the target's fields. Only the selector and the search button get debouncing
 * listeners. Both forward the clicked view to target.onClick(View), which tells them apart by id.
 * unbind nulls the four fields.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutSearchType, "field 'layoutSearchType' and method 'onClick'");
    target.layoutSearchType = finder.castView(view, R.id.layoutSearchType, "field 'layoutSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input and the label need only field access, so they get no listener. The text is read
    // when the search button is tapped.
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.layoutSearching, "field 'layoutSearching' and method 'onClick'");
    target.layoutSearching = finder.castView(view, R.id.layoutSearching, "field 'layoutSearching'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearchType, "field 'tvSearchType'");
    target.tvSearchType = finder.castView(view, R.id.tvSearchType, "field 'tvSearchType'");
  }

  @Override
  public void unbind(T target) {
    target.layoutSearchType = null;
    target.etSearchContent = null;
    target.layoutSearching = null;
    target.tvSearchType = null;
  }
}
