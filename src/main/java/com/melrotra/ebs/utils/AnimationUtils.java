/*
 * Rotates arrow-style ImageViews between 0 and 90 degrees. rotate, rotate90 and rotate0 share one
 * static AnimatorSet: each ends any set still running before reading the view's angle, so the
 * angle read is a settled target rather than a mid-animation value. rotateSingle uses its own set
 * and so neither cancels nor is cancelled by the shared one.
 */
package com.melrotra.ebs.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 动画操作工具
 */
public class AnimationUtils {

    /**
     * Holds only the most recent set started by rotate, rotate90 or rotate0; it may belong to a
     * different view than the one now being rotated.
     */
    private static AnimatorSet arrowsRotate;

    public static void rotate(ImageView iv_image) {
        if (iv_image != null) {
            // Only guards the isRunning call below; the set is replaced by a new one before
            // anything is played.
            if (arrowsRotate == null) {
                arrowsRotate = new AnimatorSet();
            }
            if (arrowsRotate.isRunning()) {
                // end() jumps the running animation to its final value, so a second tap during the
                // 100 ms toggle reads 0 or 90 rather than, say, 45.
                arrowsRotate.end();
            }

            float rotation_from = iv_image.getRotation();
            // Only exactly 0 counts as closed: 0 goes to 90, while 90 or any other angle goes back
            // to 0.
            float rotation_to = rotation_from == 0f ? 90f : 0f;

            // With a single value, ObjectAnimator animates from the view's current rotation to
            // that value.
            ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image,
                    "rotation", rotation_to);

            arrowsRotate = new AnimatorSet();
            arrowsRotate.setDuration(100);
            arrowsRotate.play(transrAnim);
            arrowsRotate.start();
        }
    }

    public static void rotateSingle(ImageView iv_image) {
        if (iv_image != null) {
            // A fresh set on each call, so two views can toggle at once; a view caught
            // mid-animation (for example at 45) is sent to 0.
            AnimatorSet rotateSingle = new AnimatorSet();
            float rotation_from = iv_image.getRotation();
            float rotation_to = rotation_from == 0f ? 90f : 0f;

            ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image,
                    "rotation", rotation_to);
            rotateSingle.setDuration(100);
            rotateSingle.play(transrAnim);
            rotateSingle.start();
        }
    }

    public static void rotate90(ImageView iv_image) {
        if (iv_image != null) {
            if (arrowsRotate == null) {
                arrowsRotate = new AnimatorSet();
            }
            if (arrowsRotate.isRunning()) {
                arrowsRotate.end();
            }

            float rotation_from = iv_image.getRotation();

            // Already at 90 means nothing is started, so repeated calls do no work.
            if (rotation_from != 90f) {
                float rotation_to = 90f;
                ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image, "rotation", rotation_to);
                arrowsRotate = new AnimatorSet();
                // A zero duration makes the rotation jump straight to its target.
                arrowsRotate.setDuration(0);
                arrowsRotate.play(transrAnim);
                arrowsRotate.start();
            }
        }
    }

    public static void rotate0(ImageView iv_image) {
        if (iv_image != null) {
            if (arrowsRotate == null) {
                arrowsRotate = new AnimatorSet();
            }
            if (arrowsRotate.isRunning()) {
                arrowsRotate.end();
            }

            float rotation_from = iv_image.getRotation();

            // The view is only touched when it is not already at 0; the zero-length set then snaps
            // it there.
            if (rotation_from != 0) {
                float rotation_to = 0;
                ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image, "rotation", rotation_to);
                arrowsRotate = new AnimatorSet();
                arrowsRotate.setDuration(0);
                arrowsRotate.play(transrAnim);
                arrowsRotate.start();
            }
        }
    }

}
