/*
 * Formats epoch milliseconds as local date and time text, building a new formatter on each call.
 */
package org.selmetro.oa.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateToStringInfo(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
