/*
 * Binds the blDetail BrowserLayout for EnclosureDetailActivity, failing if the layout lacks that
 * id, and nulls the field on unbind.
 */
package org.selmetro.oa;

import android.view.View;

import butterknife.ButterKnife;

import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;

public class EnclosureDetailActivity$$ViewBinder<T extends EnclosureDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.blDetail, "field 'blDetail'");
        target.blDetail = finder.castView(view, R.id.blDetail, "field 'blDetail'");
    }

    @Override
    public void unbind(T target) {
        target.blDetail = null;
    }
}
