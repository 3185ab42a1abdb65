/*
 * Reuses CompanyListActivity's screen to pick a department. It reads the id extra after the
 * parent's extras, posts it as a DepartmentRequest in MGS to GETDEPARTMENT, and tags the chosen
 * item CODE_DEPARTMENT.
 */
package org.selmetro.oa.examination;

import android.os.Bundle;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.request.DepartmentRequest;

public class DepartmentActivity extends CompanyListActivity {
    private String id;

    @Override
    protected String getUrl() {
        return AppUrl.GETDEPARTMENT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        id = extras.getString("id");
    }

    @Override
    protected Object getRequestParams() {
        return new DepartmentRequest(id);
    }

    @Override
    protected int getEventCode() {
        return Contacts.CODE.CODE_DEPARTMENT;
    }
}
