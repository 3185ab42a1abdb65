/*
 * Login request holding the user name and password exactly as passed to the constructor.
 */
package org.selmetro.oa.entity.request;

public class LoginRequestEntity {

    private String userName;
    private String passWord;

    public LoginRequestEntity(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }
}
