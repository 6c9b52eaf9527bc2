package com.pribevan.mvp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Sets a screen's layout through its generated &lt;Class&gt;_LayoutAnn (or that of the nearest
 * superclass that has one), passing the id of the title view in the layout.
 */
class LayoutLoader {

    static boolean load(Object holder, int titleViewId) {
        // Walks from the holder's own class upward, so a subclass's generated class wins over its
        // parent's. The walk stops before Object.
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Constructor<?> ctor;
            try {
                // Skips a class with no generated companion, or whose companion lacks a
                // constructor of exactly (this class, int).
                ctor = Class.forName(c.getName() + "_LayoutAnn").getConstructor(c, int.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                ctor.newInstance(holder, titleViewId);
                return true;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Rethrows the constructor's own runtime exception unwrapped. A checked one is
                // wrapped.
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
