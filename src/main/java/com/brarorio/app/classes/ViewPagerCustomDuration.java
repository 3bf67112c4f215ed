/*
 * A ViewPager whose page scroller is swapped out while it is being built, so later page changes
 * animate for a duration that setScrollDurationFactor can stretch or shrink.
 */
package com.brarorio.app.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page scrolls take the duration of a ScrollerCustomDuration.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private ScrollerCustomDuration mScroller = null;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Puts a ScrollerCustomDuration in place of the ViewPager's own scroller.
     */
    private void postInitViewPager() {
        try {
            // Reaches ViewPager's private scroller field and its static interpolator by
            // reflection, and reuses that interpolator so only the duration differs; if either
            // field cannot be found, the view cannot be built and an IllegalStateException is
            // thrown.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }
}
