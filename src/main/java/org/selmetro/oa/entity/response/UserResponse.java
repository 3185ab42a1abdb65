/*
 * Wraps the logged-in UserBean under XinXi, beside the inherited TiShi status.
 */
package org.selmetro.oa.entity.response;

public class UserResponse extends ResultEntity {

    private UserBean XinXi;

    public UserBean getXinXi() {
        return XinXi;
    }
}
