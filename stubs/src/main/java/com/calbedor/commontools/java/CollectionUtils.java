package com.calbedor.commontools.java;

import java.util.Collection;

/**
 * Replacement for the maker's commontools collection tools.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
