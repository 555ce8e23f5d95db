package com.melrotra.ebs.db;

import android.content.Context;

/**
 * Base of the readers of databases that ship with the app (copied out of the assets by
 * DBCopyUtils rather than created by code). A subclass opens its database file in open() and
 * releases it in close().
 */
public abstract class MySqliteHelper {

    protected Context mContext;

    /**
     * The application context is kept, so a reader held in a static field does not keep an
     * activity alive.
     */
    public MySqliteHelper(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Opens the database; calling it while it is open does nothing.
     */
    public abstract void open();

    /**
     * Closes the database; calling it while it is closed does nothing.
     */
    public abstract void close();
}
