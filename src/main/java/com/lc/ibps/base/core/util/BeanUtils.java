/*
 * Thin wrapper that hands emptiness checks to Spring's ObjectUtils.isEmpty, so callers share one
 * definition of empty.
 */
package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

public class BeanUtils {

    /**
     * 是否为空：null、空字符串、空集合、空Map或空数组
     */
    public static boolean isEmpty(Object o) {
        return ObjectUtils.isEmpty(o);
    }
}
