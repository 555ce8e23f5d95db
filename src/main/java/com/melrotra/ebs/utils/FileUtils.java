package com.melrotra.ebs.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.melrotra.ebs.base.EBSApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's working folders and small file chores. The main folder is the app's own folder on
 * external storage (the internal files folder when there is none); "temp" below it holds
 * downloads, camera shots, recordings and the image cache.
 */
public class FileUtils {

    private static File mainDir() {
        Context context = EBSApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "ebs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The main folder, created when missing.
     */
    public static String getMainPath() {
        return mainDir().getPath();
    }

    /**
     * The temp folder, created when missing.
     */
    public static String getTempPath() {
        File dir = new File(mainDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * A new, not yet existing file path for a voice recording in the temp folder.
     */
    public static String createRecordFile() {
        return new File(getTempPath(), "record_" + System.currentTimeMillis() + ".amr").getPath();
    }

    /**
     * True when there is no file at path, it is empty, or path is null or empty.
     */
    public static boolean isEmptyFile(String path) {
        if (path == null || path.length() == 0) {
            return true;
        }
        File file = new File(path);
        return !file.isFile() || file.length() == 0;
    }

    /**
     * Deletes a file, or a folder with everything in it. Null and missing files are ignored.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * Same as deleteFile(path).
     */
    public static boolean delFile(String path) {
        return deleteFile(path);
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readTextFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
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

    /**
     * Saves the bitmap under fileName in the main folder and returns the file's path, or null
     * when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (BitmapUtils.saveBitmap(getMainPath(), fileName, bitmap, false)) {
            return new File(getMainPath(), fileName).getPath();
        }
        return null;
    }

    /**
     * The image loader's disk cache file of the image at url, or null when it is not cached.
     */
    public static File getImageLoaderFilePath(String url) {
        if (url == null || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file != null && file.exists() ? file : null;
    }
}
