package org.selmetro.oa.entity.response;

/**
 * The items the user has handled, in the pending items' shape.
 */
public class AlreadyResponse extends PendingResponse {
}
