/*
 * Request identifying a file list by flow id, style id and company id, all set together in the
 * constructor.
 */
package org.selmetro.oa.entity.request;

public class FileListRequest {

    private String flowId;
    private String styleId;
    private String companyId;

    /**
     * The argument order is flowId, styleId, companyId, and all three are Strings, so swapped
     * arguments still compile.
     */
    public FileListRequest(String flowId, String styleId, String companyId) {
        this.flowId = flowId;
        this.styleId = styleId;
        this.companyId = companyId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
