package com.melrotra.ebs.bean.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files (the album folders of the picture picker) into ImageViews:
 * decoded off the main thread by a fixed pool of threads, scaled down to the size of the view,
 * and kept in a memory cache of an eighth of the heap. Pending requests are taken first in,
 * first out (FIFO) or newest first (LIFO, so the rows just scrolled to come first).
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mPool;
    private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        mPool = Executors.newFixedThreadPool(Math.max(1, threadCount));
        mType = type == null ? Type.LIFO : type;
    }

    /**
     * The one loader of the app; the thread count and order of the first call are kept.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    /**
     * Shows the picture at path in imageView. The view is tagged with the path, so a recycled
     * row only ever shows the picture of its latest request.
     */
    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        if (path == null) {
            imageView.setImageBitmap(null);
            return;
        }
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageBitmap(null);
        final int[] size = targetSize(imageView);
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = mCache.get(path);
                    if (bitmap == null) {
                        bitmap = decode(path, size[0], size[1]);
                        if (bitmap != null) {
                            mCache.put(path, bitmap);
                        }
                    }
                    final Bitmap result = bitmap;
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                }
            });
        }
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    task = mType == Type.FIFO ? mTasks.pollFirst() : mTasks.pollLast();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    /**
     * Width and height to decode for: the view's size, else its layout size, else its maximum
     * size, else the screen.
     */
    private static int[] targetSize(ImageView imageView) {
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int width = imageView.getWidth();
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (width <= 0) {
            width = imageView.getMaxWidth();
        }
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = metrics.widthPixels;
        }
        int height = imageView.getHeight();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = imageView.getMaxHeight();
        }
        if (height <= 0 || height == Integer.MAX_VALUE) {
            height = metrics.heightPixels;
        }
        return new int[]{width, height};
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = Math.round(options.outWidth * 1.0f / reqWidth);
            int heightRatio = Math.round(options.outHeight * 1.0f / reqHeight);
            sample = Math.max(1, Math.max(widthRatio, heightRatio));
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
