package com.calbedor.mainlib.utils.abtest;

/** Stand-in for mainlib's AB-test NetworkClient hook: the AB-test stand-in asks no server. */
public class AHABNetworkClient {

    public static AHABNetworkClient create() {
        return new AHABNetworkClient();
    }
}
