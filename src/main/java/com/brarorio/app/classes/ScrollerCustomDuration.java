/*
 * Scroller that multiplies the duration of each five-argument startScroll call by a settable
 * factor; fling and other behaviour are left to the base class.
 */
package com.brarorio.app.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {

    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int: 250 ms with factor 1.5 gives 375, and 333 ms with 0.5
        // gives 166, not 166.5. The default factor 1 leaves durations unchanged.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
