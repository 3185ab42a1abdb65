package org.selmetro.oa.entity.response;

/**
 * One announcement, in the notice detail's shape.
 */
public class AfficheDetailResponse extends NoticeDetailResponse {
}
