/*
 * Reuses DepartmentResponse.DepartmentBean as a top-level entity type, adding nothing of its own.
 */
package org.selmetro.oa.entity;

import org.selmetro.oa.entity.response.DepartmentResponse;

public class DepartmentEntity extends DepartmentResponse.DepartmentBean{
}
