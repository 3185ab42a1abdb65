/*
 * Request holding a user name and a password, set only through the constructor, with no getters.
 */
package org.selmetro.oa.entity.request;

public class GetPasswordRequest {

    private String userName;
    private String passWord;

    public GetPasswordRequest(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }
}
