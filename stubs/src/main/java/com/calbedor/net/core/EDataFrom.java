package com.calbedor.net.core;

/** Replacement for the maker's network library: where delivered data came from. */
public enum EDataFrom {
    FromNet,
    FromCache
}
