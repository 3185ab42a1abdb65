/*
 * Request body carrying a user id and an anId; both are set by the constructor and can be replaced
 * through the setters.
 */
package org.selmetro.oa.entity.request;

public class AfficheReadRequest{
    private String userId;
    private String anId;

    public AfficheReadRequest(String userId, String anId) {
        this.userId = userId;
        this.anId = anId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnId() {
        return anId;
    }

    public void setAnId(String anId) {
        this.anId = anId;
    }
}
