/*
 * Request pairing a user id with an email address, both fixed at construction.
 */
package org.selmetro.oa.entity.request;

public class EmailRequestEntity {

    private String userId;
    private String email;

    public EmailRequestEntity(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }
}
