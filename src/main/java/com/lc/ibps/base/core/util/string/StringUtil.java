/*
 * Hands the not-blank check to Spring's StringUtils.hasText, so null, empty and whitespace-only
 * strings all count as blank.
 */
package com.lc.ibps.base.core.util.string;

import org.springframework.util.StringUtils;

public class StringUtil {

    /**
     * 是否非空白：非null、非空且不全为空白字符
     */
    public static boolean isNotBlank(String str) {
        return StringUtils.hasText(str);
    }
}
