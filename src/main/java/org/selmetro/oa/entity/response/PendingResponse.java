/*
 * Lists pending items under XinXi. Each XinXiBean carries the ids of its row, step, flow and
 * style, plus title, builder, creation time and urgency, all as strings. Only isRead, flag and
 * haveUser have setters, and flag and haveUser have no getter in this class, so they are written
 * here and read elsewhere.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * The user's pending items of one type. XinXiBean is also stored by NiceDB: flag (the type) and
 * haveUser (the user id) are set by the app, isRead is kept locally.
 */
public class PendingResponse extends ResultEntity {

    private List<XinXiBean> XinXi;

    public List<XinXiBean> getXinXi() {
        return XinXi;
    }

    public static class XinXiBean {

        private String rowId;
        private String stepId;
        private String flowId;
        private String styleId;
        private String title;
        private String builderId;
        private String builderName;
        /**
         * Spelled with an underscore, unlike its neighbours, so it matches its key as written.
         */
        private String created_at;
        private String emergency;
        /**
         * isRead can be changed in place, so the local read state may differ from what was served.
         */
        private String isRead;
        private String flag;
        private String haveUser;

        public String getRowId() {
            return rowId;
        }

        public String getStepId() {
            return stepId;
        }

        public String getFlowId() {
            return flowId;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getTitle() {
            return title;
        }

        public String getBuilderId() {
            return builderId;
        }

        public String getBuilderName() {
            return builderName;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEmergency() {
            return emergency;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setHaveUser(String haveUser) {
            this.haveUser = haveUser;
        }
    }
}
