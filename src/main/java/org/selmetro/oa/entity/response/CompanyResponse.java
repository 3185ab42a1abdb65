/*
 * Extends ResultEntity with one list of CompanyBean id and name pairs; getName hands back that
 * stored list itself, so changes to it show in the response.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * Companies (GetFaWenThreeCy) or a company's departments (GetFaWenThreeDt), listed under Name.
 */
public class CompanyResponse extends ResultEntity {

    private List<CompanyBean> Name;

    public List<CompanyBean> getName() {
        return Name;
    }

    public static class CompanyBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
