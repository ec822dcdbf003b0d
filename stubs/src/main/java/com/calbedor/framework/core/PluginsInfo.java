package com.calbedor.framework.core;

/**
 * Stand-in for the maker's plug-in framework registry: the framework is ready, and no plug-in of
 * another module is installed beside this one.
 */
public class PluginsInfo {

    private static final PluginsInfo INSTANCE = new PluginsInfo();

    public static PluginsInfo getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return true;
    }

    public boolean isPluginInstalled(String packageName) {
        return false;
    }
}
