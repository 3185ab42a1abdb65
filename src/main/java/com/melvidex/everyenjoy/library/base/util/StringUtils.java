/*
 * String checks that accept null: isEmpty treats it as empty, and the pattern checks reject it.
 */
package com.melvidex.everyenjoy.library.base.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace is not empty: " " gives false.
        return str == null || str.length() == 0;
    }

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so "12345678901" passes but a leading "+" or any
        // spaces fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
