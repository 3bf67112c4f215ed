/*
 * Callback that receives the position of an item that was clicked.
 */
package com.brarorio.app.classes;

public interface OnItemClickListener {
    void onItemClick(int position);
}
