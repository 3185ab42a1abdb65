/*
 * Request of a user id and a type, separate from entity.ExaminationType.
 */
package org.selmetro.oa.entity.request;

public class ExaminationType {

    private String userId;
    private String type;

    public ExaminationType(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }
}
