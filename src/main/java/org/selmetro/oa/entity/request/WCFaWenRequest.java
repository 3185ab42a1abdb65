/*
 * Request of five string ids (step, flow, style, row, user), all fixed at construction; callers
 * must keep that positional order, since every parameter has the same type.
 */
package org.selmetro.oa.entity.request;

public class WCFaWenRequest {

    private String stepId;
    private String flowId;
    private String styleId;
    private String rowId;
    private String userId;

    public WCFaWenRequest(String stepId, String flowId, String styleId, String rowId, String userId) {
        this.stepId = stepId;
        this.flowId = flowId;
        this.styleId = styleId;
        this.rowId = rowId;
        this.userId = userId;
    }
}
