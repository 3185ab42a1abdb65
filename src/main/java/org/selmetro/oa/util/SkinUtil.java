/*
 * Turns the stored skin tag into a color, and a list position into a skin tag.
 */
package org.selmetro.oa.util;

import android.graphics.Color;

import com.melvidex.everyenjoy.library.base.util.StringUtils;

public class SkinUtil {


    /**
     * Every path returns #3F51B5, so the color is the same whatever tag is stored.
     */
    public static int getSkinColor() {
        String skinTag = AcacheUtil.getCurrentSkin();
        if (StringUtils.isEmpty(skinTag))
            return Color.parseColor("#3F51B5");
        if (skinTag.equals(TAG.SKIN_DEFAULT))
            return Color.parseColor("#3F51B5");

        return Color.parseColor("#3F51B5");
    }

    /**
     * Positions 0 to 6 map to SKIN_1 through SKIN_7; any other value, such as -1 or 7, gives
     * SKIN_1.
     */
    public static String getSkinId(int position) {
        if (position == 0)
            return SKIN.SKIN_1;
        if (position == 1)
            return SKIN.SKIN_2;
        if (position == 2)
            return SKIN.SKIN_3;
        if (position == 3)
            return SKIN.SKIN_4;
        if (position == 4)
            return SKIN.SKIN_5;
        if (position == 5)
            return SKIN.SKIN_6;
        if (position == 6)
            return SKIN.SKIN_7;

        return SKIN.SKIN_1;
    }


    static class TAG {
        public final static String SKIN_DEFAULT = "SKIN.DEFAULT";
    }

}
