package com.common.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads and writes fields by reflection, private and static ones included. A wrapper holds either
 * a class (for its static fields) or an object (for its instance fields and the static fields of
 * its class). Failures are thrown as RuntimeException.
 */
public class ReflectUtils {
    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * Wraps the class of that name, for its static fields.
     */
    public static ReflectUtils on(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the current value of the field. Example: on("android.app.QueuedWork").field("sFinishers").get().
     */
    public ReflectUtils field(String name) {
        try {
            Object value = findField(name).get(object);
            return new ReflectUtils(value == null ? Object.class : value.getClass(), value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces the field's value, final fields included, and returns this wrapper.
     */
    public ReflectUtils set(String name, Object value) {
        try {
            Field field = findField(name);
            if ((field.getModifiers() & Modifier.FINAL) != 0) {
                try {
                    Field modifiers = Field.class.getDeclaredField("accessFlags");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                } catch (NoSuchFieldException ignored) {
                    // Not on an Android runtime: the set below fails on a static final field.
                }
            }
            field.set(object, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The wrapped object; null for a wrapped class.
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Looks in the wrapped type, then in its superclasses.
     */
    private Field findField(String name) {
        Class<?> t = type;
        while (t != null) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                t = t.getSuperclass();
            }
        }
        throw new RuntimeException(new NoSuchFieldException(name + " in " + type.getName()));
    }
}
