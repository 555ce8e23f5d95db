package com.melrotra.ebs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database that ships in the app's assets (e.g. assets/china_city.db) to the app's
 * database folder, where SQLiteDatabase can open it.
 */
public class DBCopyUtils {

    /**
     * Path of the copied database, e.g. /data/data/&lt;package&gt;/databases/china_city.db.
     */
    public static String getDBFilePath(Context context, String dbName) {
        return context.getDatabasePath(dbName).getPath();
    }

    /**
     * Copies assets/dbName to getDBFilePath unless the copy is already there. The bytes are first
     * written to a ".tmp" file which is then renamed, so an interrupted copy never leaves a
     * half-written database behind.
     *
     * @throws IOException when the asset is missing or the copy fails
     */
    public static void copyDBToSystem(Context context, String dbName) throws IOException {
        File target = context.getDatabasePath(dbName);
        if (target.exists() && target.length() > 0) {
            return;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(dbName);
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                out.close();
            }
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot move " + tmp + " to " + target);
        }
    }
}
