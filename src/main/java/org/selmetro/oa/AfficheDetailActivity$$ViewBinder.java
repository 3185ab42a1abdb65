/*
 * ButterKnife binder that fills the activity's annotated view fields from the inflated layout and
 * clears them again. bind looks up each id with findRequiredView, so a layout missing any of these
 * ids makes binding fail, then castView assigns the view to the field of matching type. The footer
 * view also gets a debounced click listener that forwards to target.onClick(). unbind nulls every
 * field but does not remove that listener from the view.
 */
package org.selmetro.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;

public class AfficheDetailActivity$$ViewBinder<T extends AfficheDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvDetailTitle, "field 'tvDetailTitle'");
        target.tvDetailTitle = finder.castView(view, R.id.tvDetailTitle, "field 'tvDetailTitle'");
        view = finder.findRequiredView(source, R.id.tvDetailCompany, "field 'tvDetailCompany'");
        target.tvDetailCompany = finder.castView(view, R.id.tvDetailCompany, "field 'tvDetailCompany'");
        view = finder.findRequiredView(source, R.id.tvDetailTime, "field 'tvDetailTime'");
        target.tvDetailTime = finder.castView(view, R.id.tvDetailTime, "field 'tvDetailTime'");
        view = finder.findRequiredView(source, R.id.layoutDetailHeader, "field 'layoutDetailHeader'");
        target.layoutDetailHeader = finder.castView(view, R.id.layoutDetailHeader, "field 'layoutDetailHeader'");
        view = finder.findRequiredView(source, R.id.blDetail, "field 'blDetail'");
        target.blDetail = finder.castView(view, R.id.blDetail, "field 'blDetail'");
        view = finder.findRequiredView(source, R.id.ivEnclosureIcon, "field 'ivEnclosureIcon'");
        target.ivEnclosureIcon = finder.castView(view, R.id.ivEnclosureIcon, "field 'ivEnclosureIcon'");
        view = finder.findRequiredView(source, R.id.tvEnclosureName, "field 'tvEnclosureName'");
        target.tvEnclosureName = finder.castView(view, R.id.tvEnclosureName, "field 'tvEnclosureName'");
        // The description names both the field and the click method, so a failure message covers
        // both uses of this one view.
        view = finder.findRequiredView(source, R.id.layoutDetailFooter, "field 'layoutDetailFooter' and method 'onClick'");
        target.layoutDetailFooter = finder.castView(view, R.id.layoutDetailFooter, "field 'layoutDetailFooter'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvDetailTitle = null;
        target.tvDetailCompany = null;
        target.tvDetailTime = null;
        target.layoutDetailHeader = null;
        target.blDetail = null;
        target.ivEnclosureIcon = null;
        target.tvEnclosureName = null;
        target.layoutDetailFooter = null;
    }
}
