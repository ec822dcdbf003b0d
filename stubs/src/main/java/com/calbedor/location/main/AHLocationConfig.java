package com.calbedor.location.main;

/** Stand-in for the location SDK's request config: the fixed location needs no options. */
public class AHLocationConfig {

    public static class Builder {

        /** The fixed location is as accurate as it gets; the wish is taken and has no effect. */
        public Builder hightAccuracy(boolean highAccuracy) {
            return this;
        }

        public AHLocationConfig build() {
            return new AHLocationConfig();
        }
    }
}
