package com.calbedor.commontools.java;

import java.lang.reflect.Field;

/**
 * Replacement for the maker's commontools reflection tools.
 */
public class ReflectionUtils {

    /** The value of the named field of the object (declared in its class or a superclass). */
    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
