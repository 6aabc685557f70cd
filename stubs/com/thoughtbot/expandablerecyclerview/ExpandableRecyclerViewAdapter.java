// Stand-in for the expandable list library's adapter (com.thoughtbot:expandablerecyclerview's
// ExpandableRecyclerViewAdapter), on androidx's RecyclerView: one row per group and, under an
// expanded group, one row per item. A click on a group row expands or collapses it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;
    private final List<? extends ExpandableGroup> groups;
    /**
     * Expansion state lives only in this array, indexed like groups and all collapsed at start.
     * This stub has no toggleGroup, isGroupExpanded or saved-state methods, unlike the library's
     * adapter, which provides them.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    private int rowCount(int group) {
        return 1 + (expanded[group] ? groups.get(group).getItems().size() : 0);
    }

    /** The group at a flat position and the item's index in it, -1 for the group row itself. */
    private int[] locate(int flatPosition) {
        int group = 0;
        while (flatPosition >= rowCount(group)) {
            flatPosition -= rowCount(group++);
        }
        return new int[]{group, flatPosition - 1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, groups.get(at[0]), at[1]);
            return;
        }
        GVH groupHolder = (GVH) holder;
        // Set before onBindGroupViewHolder, which may replace it.
        holder.itemView.setOnClickListener(v -> toggle(groupHolder, at[0]));
        onBindGroupViewHolder(groupHolder, position, groups.get(at[0]));
    }

    private void toggle(GVH holder, int group) {
        int flatPosition = holder.getAdapterPosition();
        int items = groups.get(group).getItems().size();
        expanded[group] = !expanded[group];
        if (expanded[group]) {
            notifyItemRangeInserted(flatPosition + 1, items);
            holder.expand();
        } else {
            notifyItemRangeRemoved(flatPosition + 1, items);
            holder.collapse();
        }
    }
}
