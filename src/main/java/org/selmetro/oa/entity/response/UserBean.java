package org.selmetro.oa.entity.response;

/**
 * The logged-in user, as Login answers it and AcacheUtil keeps it.
 */
public class UserBean {

    private int id;
    private String name;
    private String staffName;
    private String companyId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getCompanyId() {
        return companyId;
    }
}
