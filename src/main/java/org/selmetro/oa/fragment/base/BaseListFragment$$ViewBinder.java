/*
 * Binds BaseListFragment's listView and RefreshLayout fields to the views with those ids in the
 * given source. unbind sets both fields back to null.
 */
package org.selmetro.oa.fragment.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.selmetro.oa.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so the
    // inflated layout must contain both views.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.RefreshLayout, "field 'RefreshLayout'");
    target.RefreshLayout = finder.castView(view, R.id.RefreshLayout, "field 'RefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.RefreshLayout = null;
  }
}
