package com.calbedor.business.permission;

import android.content.Context;

/**
 * Replacement for the maker's permission library: shows why permissions are asked, then goes on or
 * cancels through the executor.
 */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
