/*
 * Request selecting people by company id and department id, both given to the constructor; a
 * field-based serializer would send departmentsId under that exact name.
 */
package org.selmetro.oa.entity.request;

public class PersonalRequest {

    private String companyId;
    private String departmentsId;

    public PersonalRequest(String companyId, String departmentsId) {
        this.companyId = companyId;
        this.departmentsId = departmentsId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDepartmentsId() {
        return departmentsId;
    }

    public void setDepartmentsId(String departmentsId) {
        this.departmentsId = departmentsId;
    }
}
