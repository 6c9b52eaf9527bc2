/*
 * Wraps a SharedPreferences file opened in private mode through the application instance. Each get
 * call makes a new wrapper, and the typed reads fall back to the default they are given.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's settings store, or another of its stores by name.
 */
public class SPUtil {

    private final SharedPreferences sp;

    private SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The settings store of the running application. */
    public static SPUtil get() {
        return get("xsb_settings");
    }

    /** The running application's store of this name. */
    public static SPUtil get(String name) {
        return new SPUtil(XSBCoreApplication.getInstance(), name);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    /**
     * Booleans and ints are stored as their own types. Any other value, such as a long, is stored
     * as its String form and must be read back with getString. A null value is passed to putString
     * as null, which removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply makes the change visible to this store at once but writes it to disk later.
        editor.apply();
    }
}
