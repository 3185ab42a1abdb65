/*
 * Plain mutable holder for one saved login's name, password and staff name, filled through its
 * setters.
 */
package org.selmetro.oa.entity;

/**
 * One saved login, kept by NiceDB for the login history.
 */
public class LoginBean {

    private String loginName;
    /**
     * Stored exactly as passed to setLoginPwd; this class does no encoding.
     */
    private String loginPwd;
    private String staffName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
