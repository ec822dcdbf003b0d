package com.calbedor.location.main;

/** Stand-in for the location SDK's request config: the fixed location needs no options. */
public class AHLocationConfig {

    public static class Builder {

        public AHLocationConfig build() {
            return new AHLocationConfig();
        }
    }
}
