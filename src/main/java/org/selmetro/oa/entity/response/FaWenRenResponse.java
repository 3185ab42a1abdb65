package org.selmetro.oa.entity.response;

/**
 * The people who may take a single-person step, in PersonalResponse's shape.
 */
public class FaWenRenResponse extends PersonalResponse {
}
