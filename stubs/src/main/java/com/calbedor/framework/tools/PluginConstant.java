package com.calbedor.framework.tools;

/**
 * Stand-in for the maker's plug-in framework constants: this module runs as a plug-in of its host.
 */
public class PluginConstant {

    public static boolean isPlugin() {
        return true;
    }
}
