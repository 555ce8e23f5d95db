/*
 * Stand-in for the Luban image compression library (1.0.x API), which no registry serves: the
 * callbacks of one compression (see Luban). All run on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called by launch() before the compression starts. */
    void onStart();

    /** The compressed JPEG file, in the app's cache folder. */
    void onSuccess(File file);

    void onError(Throwable e);
}
