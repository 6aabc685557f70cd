// Stand-in for the expandable list library's child view holder (com.thoughtbot:
// expandablerecyclerview's ChildViewHolder), on androidx's RecyclerView.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
