/*
 * Wires the three password fields of UpdatePasswordActivity to views looked up by id in source,
 * and clears them on unbind. bind must run before the activity reads the fields, and each lookup
 * is required, so a missing view makes the bind fail instead of leaving a field null.
 */
package org.selmetro.oa.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.selmetro.oa.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.etOldPwd, "field 'etOldPwd'");
		target.etOldPwd = finder.castView(view, R.id.etOldPwd, "field 'etOldPwd'");
		view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
		target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
		view = finder.findRequiredView(source, R.id.etNewPwdAgin, "field 'etNewPwdAgin'");
		target.etNewPwdAgin = finder.castView(view, R.id.etNewPwdAgin, "field 'etNewPwdAgin'");
	}

	/**
	 * Nulls every bound field so the activity stops holding its views after unbind.
	 */
	@Override public void unbind(T target) {
		target.etOldPwd = null;
		target.etNewPwd = null;
		target.etNewPwdAgin = null;
	}
}
