/*
 * Maps a list under the key Name. Each NameBean pairs a staff name with the opinion text in yiJian
 * and a time, all kept as raw strings with getters only.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * The countersign opinions of an item.
 */
public class JointlyResponse extends ResultEntity {

    private List<NameBean> Name;

    public List<NameBean> getName() {
        return Name;
    }

    public static class NameBean {

        private String staffName;
        private String yiJian;
        private String time;

        public String getStaffName() {
            return staffName;
        }

        public String getYiJian() {
            return yiJian;
        }

        public String getTime() {
            return time;
        }
    }
}
