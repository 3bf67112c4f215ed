/*
 * Sets a ListView's or GridView's layout height to a value computed from its rows' measured
 * heights or from row and column counts.
 */
package com.brarorio.app.classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewInsideScrollViewUtitlity {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);

            // Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each row reports
            // its natural height; getView receives no view to reuse.
            view.measure(0,
                    0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers appear between rows only, e.g. 3 rows with 2px dividers add 4px; an empty
        // adapter adds none.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnNumberOfColumns(GridView gridView, int numberOfRows, int numberOfColumns) {

        // Rows times columns, less the vertical scrollbar width once per gap between columns, is
        // applied directly as the pixel height.
        int height = numberOfRows * (numberOfColumns ) - (numberOfColumns - 1) * gridView.getVerticalScrollbarWidth();

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);

    }
}
