/*
 * Stand-in for the capture screen of the Baidu OCR recognition SDK, which no registry serves. It
 * takes the photo through the device's camera app (ACTION_IMAGE_CAPTURE, whose answer carries a
 * small bitmap in the "data" extra), writes it as a JPEG to the path given in KEY_OUTPUT_FILE_PATH
 * and finishes with RESULT_OK and the extras KEY_CONTENT_TYPE and KEY_OUTPUT_FILE_PATH as it was
 * started with. Without a camera app it may use, or when the camera gives no photo, it finishes
 * with RESULT_CANCELED. KEY_NATIVE_TOKEN and KEY_NATIVE_ENABLE (on-device quality checks) are not
 * used.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_TOKEN = "nativeToken";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";

    private static final int REQUEST_CAPTURE = 1;
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException | SecurityException e) {
                // No camera app, or the camera permission is declared and not granted.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (resultCode == RESULT_OK && outputPath != null && photo instanceof Bitmap
                && write((Bitmap) photo, outputPath)) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputPath);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static boolean write(Bitmap photo, String path) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                return photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
