package com.calbedor.commonlib.tools;

import com.calbedor.commontools.java.CollectionUtils;

import java.util.List;

/**
 * Replacement for the maker's commonlib list tools.
 */
public class ListUtils {

    /** Whether the list is null or empty. */
    public static boolean equalsNull(List<?> list) {
        return CollectionUtils.isEmpty(list);
    }
}
