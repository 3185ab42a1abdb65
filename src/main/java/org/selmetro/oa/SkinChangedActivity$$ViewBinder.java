/*
 * Looks up the required gridSkin view in the source, casts it and assigns it to the activity's
 * field during bind; unbind sets that field back to null.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

public class SkinChangedActivity$$ViewBinder<T extends SkinChangedActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridSkin, "field 'gridSkin'");
    target.gridSkin = finder.castView(view, R.id.gridSkin, "field 'gridSkin'");
  }

  @Override public void unbind(T target) {
    target.gridSkin = null;
  }
}
