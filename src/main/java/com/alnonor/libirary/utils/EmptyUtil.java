package com.alnonor.libirary.utils;

import java.util.Collection;
import java.util.Map;

/**
 * ClassName: EmptyUtil
 */

public class EmptyUtil {

    /**
     * True for null and for "". Whitespace counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Ints use -1 for "not set yet", so only -1 is empty; 0 is a value.
     */
    public static boolean isEmpty(int value) {
        return value == -1;
    }
}
