/*
 * Lists notice summaries under XinXi, each with an id, title, time and read flag, all kept as
 * strings.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * The user's notices; isread is "1" once the user has read one.
 */
public class NoticeResponse extends ResultEntity {

    private List<XinXiBean> XinXi;

    public List<XinXiBean> getXinXi() {
        return XinXi;
    }

    public static class XinXiBean {

        private String id;
        private String title;
        private String time;
        private String isread;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getIsread() {
            return isread;
        }

        /**
         * The only setter here, so the read flag is the one value that can change in place after
         * loading, without fetching the list again.
         */
        public void setIsread(String isread) {
            this.isread = isread;
        }
    }
}
