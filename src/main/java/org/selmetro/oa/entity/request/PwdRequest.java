/*
 * Request carrying a user id with the old and new passwords, all set once by the constructor; the
 * old password comes before the new one.
 */
package org.selmetro.oa.entity.request;

public class PwdRequest {

    private String userId;
    private String oldPassWord;
    private String newPassWord;

    public PwdRequest(String userId, String oldPassWord, String newPassWord) {
        this.userId = userId;
        this.oldPassWord = oldPassWord;
        this.newPassWord = newPassWord;
    }
}
