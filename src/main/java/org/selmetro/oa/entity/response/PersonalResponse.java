/*
 * Holds a list under Name of id and name pairs, kept as strings. Unlike the other response beans,
 * NameBean has setters, so entries can also be built or edited in code.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * People listed under Name: a department's (GetFaWenThreeRen) or a step's (FaWenRenResponse).
 */
public class PersonalResponse extends ResultEntity {

    private List<NameBean> Name;

    public List<NameBean> getName() {
        return Name;
    }

    public static class NameBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
