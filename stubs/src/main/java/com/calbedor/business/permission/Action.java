package com.calbedor.business.permission;

/**
 * Replacement for the maker's permission library: the action called with the permissions granted
 * or denied.
 */
public interface Action<T> {
    void onAction(T data);
}
