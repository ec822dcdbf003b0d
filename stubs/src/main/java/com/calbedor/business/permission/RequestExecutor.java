package com.calbedor.business.permission;

/**
 * Replacement for the maker's permission library: goes on with or cancels a permission request.
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
