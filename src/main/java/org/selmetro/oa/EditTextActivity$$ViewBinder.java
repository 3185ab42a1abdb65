/*
 * ButterKnife binder for the single etContent field: bind requires the view to exist in the layout
 * and assigns it, and unbind sets the field back to null so the view is no longer held.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    }

    @Override
    public void unbind(T target) {
        target.etContent = null;
    }
}
