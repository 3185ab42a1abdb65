/*
 * Wraps one notice under XinXi as a single object, where NoticeResponse holds a list under the
 * same key. Attachments nest one level deeper, and each AttachmentsBean gives a display name and a
 * path string. Every value is a string with a getter and no setter, so the object is only filled
 * from the served data and then read as is.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * One notice: title, unit (name), time, HTML body (neiRong) and attachments.
 */
public class NoticeDetailResponse extends ResultEntity {

    private XinXiBean XinXi;

    public XinXiBean getXinXi() {
        return XinXi;
    }

    public static class XinXiBean {

        private String title;
        private String name;
        private String time;
        private String neiRong;
        /**
         * May be null or empty when the notice has no attachments; callers iterating it should
         * check.
         */
        private List<AttachmentsBean> attachments;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getNeiRong() {
            return neiRong;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public static class AttachmentsBean {

            private String name;
            private String path;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
