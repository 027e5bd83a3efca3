/*
 * Pulls the first integer out of free text with a regex.
 */
package com.lin.xiahsautotask.As.AsCore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathUtils {

    /**
     * An optional leading minus, then digits, so "x-5y" gives -5.
     */
    private static final Pattern INT_PATTERN = Pattern.compile("-?\\d+");

    /**
     * 文本里的第一个整数，例如 "3" 得 3，"第12个" 得 12；没有数字（或为 null）时得 0。
     */
    public static int getIntValue(String text) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = INT_PATTERN.matcher(text);
        if (!matcher.find()) {
            return 0;
        }
        // A run of digits too long for an int makes parseInt throw NumberFormatException.
        return Integer.parseInt(matcher.group());
    }
}
