/*
 * Callbacks a gesture detector fires for drags, for flings with their start point and velocity,
 * and for scale steps around a focus point.
 */
package com.melrotra.ebs.personal.orders.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
