package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * The next steps of a flow. A step's type is "0" single person, "1" countersign, "2" joint review.
 */
public class FAWENNEXTResponse extends ResultEntity {

    private List<NameBean> Name;

    public List<NameBean> getName() {
        return Name;
    }

    public static class NameBean {

        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
