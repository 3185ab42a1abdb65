/*
 * Request holding only a user id, set once at construction.
 */
package org.selmetro.oa.entity.request;

public class UserRequest {

    private String userId;

    public UserRequest(String userId) {
        this.userId = userId;
    }
}
