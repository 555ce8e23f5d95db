package com.melrotra.ebs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects across runs by Java serialization, one file per key in the app's files folder
 * (files/serializable/&lt;key&gt;). The logged-in member, for instance, is stored under
 * "com.melrotra.ebs.bean.entity.MemberEntity".
 */
public class SerializableInterface {

    private static final String DIR = "serializable";

    private static File fileFor(Context context, String key) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * Stores obj under key, replacing what was there. A null obj deletes the stored object, so
     * getObject then returns null. An object that is not Serializable is not stored.
     *
     * @return true when stored (or deleted)
     */
    public static synchronized boolean saveObject(Context context, String key, Object obj) {
        File file = fileFor(context, key);
        if (obj == null) {
            return !file.exists() || file.delete();
        }
        if (!(obj instanceof Serializable)) {
            LogUtils.e("SerializableInterface", key + " is not Serializable: " + obj.getClass().getName());
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(obj);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(out);
            tmp.delete();
            return false;
        }
        closeQuietly(out);
        if (file.exists()) {
            file.delete();
        }
        return tmp.renameTo(file);
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read back (for
     * example after its class changed).
     */
    public static synchronized Object getObject(Context context, String key) {
        File file = fileFor(context, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
