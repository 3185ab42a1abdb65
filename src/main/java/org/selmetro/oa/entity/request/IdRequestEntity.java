/*
 * Request holding a single id, fixed at construction, with no getters.
 */
package org.selmetro.oa.entity.request;

public class IdRequestEntity {

    private String id;

    public IdRequestEntity(String id) {
        this.id = id;
    }
}
