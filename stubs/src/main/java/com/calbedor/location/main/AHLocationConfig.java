package com.calbedor.location.main;

/** Stand-in for the location SDK's request config: the fixed location needs no options (accuracy included). */
public class AHLocationConfig {

    public static class Builder {

        public Builder hightAccuracy(boolean high) {
            return this;
        }

        public AHLocationConfig build() {
            return new AHLocationConfig();
        }
    }
}
