package com.calbedor.net.error;

/** Replacement for the maker's network library error kinds: where a request failed. */
public enum EErrorType {
    /** No answer: the host could not be reached, the connection broke or the HTTP status was not 200. */
    NET_NATIVE_NETWORK_ERROR,
    /** The answer failed the servant's data check (e.g. a non-zero returncode). */
    NET_DATA_CHECK_ERROR,
    /** The servant's parse method threw. */
    NET_PARSE_ERROR,
    /** Cache-only read found no usable entry. */
    NET_CACHE_EMPTY_ERROR
}
