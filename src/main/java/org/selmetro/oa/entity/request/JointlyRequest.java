/*
 * Request holding only a styleId, fixed at construction, without getters.
 */
package org.selmetro.oa.entity.request;

public class JointlyRequest {

    private String styleId;

    public JointlyRequest(String styleId) {
        this.styleId = styleId;
    }
}
