package com.melrotra.ebs.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing bitmaps to files.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to dir/fileName, as PNG when the name ends in ".png" and as JPEG (quality
     * 90) otherwise; the folder is created when missing.
     *
     * @param recycle whether the bitmap is recycled once written
     * @return true when the file was written
     */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap, boolean recycle) {
        if (bitmap == null || dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        boolean ok = false;
        try {
            out = new FileOutputStream(file);
            ok = bitmap.compress(format, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return ok;
    }
}
