package com.brarorio.app.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that keeps its touch gestures from being taken over by scrolling parents.
 */
public class TouchyWebView extends WebView {

    // Constructors.
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // Process touch events.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disallow the touch request for parent scroll on touch of child view
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
