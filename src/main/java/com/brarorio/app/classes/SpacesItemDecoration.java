/*
 * Spaces RecyclerView items evenly: each item gets half the gap above and below, giving a full gap
 * between neighbours, and the list gets half-gap padding.
 */
package com.brarorio.app.classes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int halfSpace;

    public SpacesItemDecoration(int mSpace) {
        // Integer division, so a gap of 5 gives 2 on each side.
        this.halfSpace = mSpace / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace, halfSpace,
                    halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }

        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
    }
}
