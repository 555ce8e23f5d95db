/*
 * Contract for a touch gesture detector: it takes MotionEvents, reports whether a scale gesture is
 * running, and hands gestures to one listener.
 */
package com.melrotra.ebs.personal.orders.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
