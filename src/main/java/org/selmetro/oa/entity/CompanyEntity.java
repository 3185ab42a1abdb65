/*
 * Adds nothing to CompanyResponse.CompanyBean; only its id and name.
 */
package org.selmetro.oa.entity;

import org.selmetro.oa.entity.response.CompanyResponse;

public class CompanyEntity extends CompanyResponse.CompanyBean{
}
