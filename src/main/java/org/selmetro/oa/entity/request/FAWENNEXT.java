/*
 * Request holding a step id and a flow id, both fixed at construction.
 */
package org.selmetro.oa.entity.request;

public class FAWENNEXT {

    private String stepId;
    private String flowId;

    public FAWENNEXT(String stepId, String flowId) {
        this.stepId = stepId;
        this.flowId = flowId;
    }
}
