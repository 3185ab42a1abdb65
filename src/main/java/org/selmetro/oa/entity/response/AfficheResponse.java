package org.selmetro.oa.entity.response;

/**
 * The user's announcements, in the notices' shape.
 */
public class AfficheResponse extends NoticeResponse {
}
