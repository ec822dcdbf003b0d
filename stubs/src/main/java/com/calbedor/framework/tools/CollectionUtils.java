package com.calbedor.framework.tools;

import java.util.Collection;

/**
 * Replacement for the maker's plug-in framework collection tools.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return com.calbedor.commontools.java.CollectionUtils.isEmpty(collection);
    }
}
