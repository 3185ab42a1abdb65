package org.selmetro.oa.entity.response;

/**
 * XinXi is the path of the user's photo on the server.
 */
public class UserPhotoResponse extends ResultEntity {

    private String XinXi;

    public String getXinXi() {
        return XinXi;
    }
}
