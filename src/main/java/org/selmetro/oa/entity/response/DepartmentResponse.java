package org.selmetro.oa.entity.response;

import java.util.List;

/**
 * A company's departments, listed under Name.
 */
public class DepartmentResponse extends ResultEntity {

    private List<DepartmentBean> Name;

    public static class DepartmentBean {

        private String id;
        private String name;
    }
}
