/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. The easing curves an animation may be asked for.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
