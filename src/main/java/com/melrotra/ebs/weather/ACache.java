package com.melrotra.ebs.weather;

import android.content.Context;

import com.melrotra.ebs.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small cache of serializable values on disk, one file per key in the app's cache folder
 * (cache/ACache). The weather screens keep the chosen cities in it. Values have no expiry, but
 * the system may clear the cache folder.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File fileFor(String key) {
        return new File(cacheDir, Md5Utils.md5(key));
    }

    /**
     * Stores value under key, replacing what was there; a null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(value);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        file.delete();
        tmp.renameTo(file);
    }

    /**
     * The value stored under key, or null when there is none or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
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
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
