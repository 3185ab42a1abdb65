/*
 * Declares no fields beyond the TiShi status inherited from ResultEntity.
 */
package org.selmetro.oa.entity.response;

public class GetFamaResponse extends ResultEntity {
}
