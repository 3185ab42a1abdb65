/*
 * Request with an id and a styleId; the stepid accessors read and write the id field, so a
 * field-based serializer sends that value under id.
 */
package org.selmetro.oa.entity.request;

public class FaWenRenRequest {

    private String id;
    private String styleId;

    public FaWenRenRequest(String stepid, String styleId) {
        this.id = stepid;
        this.styleId = styleId;
    }

    public String  getStepid() {
        return id;
    }

    public void setStepid(String stepid) {
        this.id = stepid;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
