/*
 * Reuses ExaminationDetail with layoutEditor and layoutFootView hidden before the parent's setup
 * runs.
 */
package org.selmetro.oa.examination;

import android.view.View;

import org.selmetro.oa.ExaminationDetail;

public class AlreadyApproveDetailActivity extends ExaminationDetail {
    @Override
    protected void initViewAndData() {
        layoutEditor.setVisibility(View.GONE);
        layoutFootView.setVisibility(View.GONE);
        super.initViewAndData();
    }
}
