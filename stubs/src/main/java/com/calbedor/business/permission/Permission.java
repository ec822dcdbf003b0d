package com.calbedor.business.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the maker's permission library: the permission groups and their names.
 */
public class Permission {

    /** The permissions of each group. */
    public static final class Group {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    private static final List<String[]> GROUPS = Arrays.asList(Group.CAMERA, Group.MICROPHONE,
            Group.STORAGE, Group.LOCATION);
    private static final String[] GROUP_NAMES = {"Camera", "Microphone", "Storage", "Location"};

    /** The names of the groups the permissions belong to, each once. */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            for (int i = 0; i < GROUPS.size(); i++) {
                if (Arrays.asList(GROUPS.get(i)).contains(permission)) {
                    name = GROUP_NAMES[i];
                }
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
