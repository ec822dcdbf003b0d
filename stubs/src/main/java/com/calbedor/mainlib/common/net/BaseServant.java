package com.calbedor.mainlib.common.net;

import com.calbedor.net.core.AHBaseServant;

/**
 * Replacement for the maker's main library servant base: the network library servant plus
 * {@link #parseJsonData}, the JSON parse step that servants override and {@link #parseData} uses
 * when a servant defines only that one.
 */
public abstract class BaseServant<T> extends AHBaseServant<T> {

    @Override
    public T parseData(String data) throws Exception {
        return parseJsonData(data);
    }

    public T parseJsonData(String data) throws Exception {
        return null;
    }
}
