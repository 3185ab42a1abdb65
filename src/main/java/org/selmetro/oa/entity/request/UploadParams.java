/*
 * Request holding a user id, a photo and a time as strings, all fixed at construction, with no
 * encoding done here.
 */
package org.selmetro.oa.entity.request;

public class UploadParams {

    private String userId;
    private String photo;
    private String time;

    public UploadParams(String userId, String photo, String time) {
        this.userId = userId;
        this.photo = photo;
        this.time = time;
    }
}
