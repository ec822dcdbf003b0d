package com.calbedor.mainlib.common.net;

/** Replacement for the maker's main library data listener type; callers only pass it along. */
public interface IApiDataListener {
}
