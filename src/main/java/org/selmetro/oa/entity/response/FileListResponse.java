package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * An item's attachments: name and path on the file host.
 */
public class FileListResponse extends ResultEntity {

    private List<XinXiBean> XinXi;

    public List<XinXiBean> getXinXi() {
        return XinXi;
    }

    public static class XinXiBean {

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
