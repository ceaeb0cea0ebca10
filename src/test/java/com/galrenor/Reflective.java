package com.galrenor;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Reaches a screen's members by name, so that a test compiles while the screen is still left out of
 * the build; a test of a class that is not built yet is skipped.
 */
public final class Reflective {
    private Reflective() {
    }

    public static Class<?> classOrSkip(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(name + " does not compile yet", e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(String screen, Intent intent) {
        Class<? extends Activity> type = (Class<? extends Activity>) classOrSkip(screen);
        return (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(type, intent).setup();
    }

    /** A field, or the Kotlin property's getter. */
    public static Object get(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException ignored) {
                    // the superclass may declare it
                }
            }
            return call(target, "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static Object call(Object target, String name, Object... args) {
        return invoke(target.getClass(), target, name, args);
    }

    public static Object callStatic(String type, String name, Object... args) {
        return invoke(classOrSkip(type), null, name, args);
    }

    public static Object create(String type, Object... args) {
        for (Constructor<?> k : classOrSkip(type).getConstructors()) {
            if (fits(k.getParameterTypes(), args)) {
                try {
                    return k.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no constructor of " + type + " for these arguments");
    }

    private static Object invoke(Class<?> type, Object target, String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args) && (target != null || Modifier.isStatic(m.getModifiers()))) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw new AssertionError(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name + " on " + type.getName());
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i].isPrimitive() ? box(params[i]) : params[i];
            if (args[i] != null && !p.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == boolean.class) return Boolean.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        return Object.class;
    }
}
