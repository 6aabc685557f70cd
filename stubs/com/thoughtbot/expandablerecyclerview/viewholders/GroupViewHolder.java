// Stand-in for the expandable list library's group view holder (com.thoughtbot:
// expandablerecyclerview's GroupViewHolder), on androidx's RecyclerView. The adapter
// ExpandableRecyclerViewAdapter toggles the group on a click of its row and tells the holder
// through expand() and collapse().
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    /**
     * This constructor sets no click listener, so the adapter sets one when it binds the row. The
     * library's GroupViewHolder sets itself as the listener here.
     */
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** The group was collapsed. */
    public void collapse() {
    }

    /** The group was expanded. */
    public void expand() {
    }
}
