/*
 * Wraps one SharedPreferences file for reads with defaults and immediate writes. The file is
 * opened once in the constructor, and every call goes through that single instance.
 */
package com.melrotra.ebs.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file (private to the app) with typed getters and setters. Each
 * setter writes through at once.
 */
public class BaseSharedPreference {

    private final Context mContext;
    private final SharedPreferences mPreferences;

    /**
     * @param name the preferences file, e.g. "setting.shared"
     */
    public BaseSharedPreference(Context context, String name) {
        // The application context is kept when there is one, so holding this object does not keep
        // an Activity alive; the fallback covers a context whose getApplicationContext returns
        // null.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes before returning, blocking the calling thread, and its success flag is not
        // passed on to the caller.
        mPreferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException when a key stored with one type is read with
     * another, so each key must be read and written through the same pair of methods.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    /**
     * After removal, every getter returns its defValue for this key.
     */
    public void removeKey(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
