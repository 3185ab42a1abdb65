/*
 * Holds the seven skin tags that AcacheUtil stores and SkinUtil maps, plus CODE_SKIN.
 */
package org.selmetro.oa.util;

public interface SKIN {
    //皮肤id
    String SKIN_1 = "skin1";
    String SKIN_2 = "skin2";
    String SKIN_3 = "skin3";
    String SKIN_4 = "skin4";
    String SKIN_5 = "skin5";
    String SKIN_6 = "skin6";
    String SKIN_7 = "skin7";

    int CODE_SKIN = 0x0A01;

}
