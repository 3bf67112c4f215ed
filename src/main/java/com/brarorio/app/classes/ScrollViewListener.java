/*
 * Callback given a ScrollViewExt along with its new and previous scroll offsets.
 */
package com.brarorio.app.classes;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
