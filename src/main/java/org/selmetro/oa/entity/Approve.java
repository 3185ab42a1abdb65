/*
 * Holder for a single CompanyEntity, read and written through its getter and setter; null until
 * set.
 */
package org.selmetro.oa.entity;

public class Approve {
    private CompanyEntity companyEntity;

    public CompanyEntity getCompanyEntity() {
        return companyEntity;
    }

    public void setCompanyEntity(CompanyEntity companyEntity) {
        this.companyEntity = companyEntity;
    }
}
