/*
 * Request holding one company id, fixed at construction, without getters.
 */
package org.selmetro.oa.entity.request;

public class DepartmentRequest {

    private String companyId;

    public DepartmentRequest(String companyId) {
        this.companyId = companyId;
    }
}
