/*
 * Request pairing a user id with a noId, both fixed at construction.
 */
package org.selmetro.oa.entity.request;

public class NoticeReadRequest {

    private String userId;
    private String noId;

    public NoticeReadRequest(String userId, String noId) {
        this.userId = userId;
        this.noId = noId;
    }
}
