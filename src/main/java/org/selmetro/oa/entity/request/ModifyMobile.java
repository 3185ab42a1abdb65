/*
 * Request pairing a user id with a mobile number, both set at construction.
 */
package org.selmetro.oa.entity.request;

public class ModifyMobile {

    private String userId;
    private String mobile;

    public ModifyMobile(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }
}
