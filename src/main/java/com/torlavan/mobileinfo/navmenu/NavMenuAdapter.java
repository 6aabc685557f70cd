/*
 * Drives the expandable navigation drawer list, with group rows from NavGroupItem and child rows
 * from their NavChildItem lists. Selection is tracked by title strings: selectedTitle for the
 * group and selectedKey for the child. Clicks update both, report the chosen title to the
 * activity, and call notifyDataSetChanged so every row rebinds and is recolored. expandedKeys is
 * shared with NavMenuViewHolder, which adds and removes group titles on expand and collapse and
 * reads the list to pick each arrow.
 */
package com.torlavan.mobileinfo.navmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.torlavan.mobileinfo.R;

import java.util.ArrayList;
import java.util.List;

public class NavMenuAdapter extends ExpandableRecyclerViewAdapter<NavMenuViewHolder, NavSubmenuViewHolder> {
    private Context context;
    /**
     * Empty means no group is selected; it is compared with equals against group titles, so two
     * groups with the same title highlight together.
     */
    public String selectedTitle = "";
    /**
     * Title of the selected child; it is cleared when a childless group is chosen.
     */
    public String selectedKey = "";
    public ArrayList<String> expandedKeys = new ArrayList<>();
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(String title);
    }

    /**
     * activity must implement OnItemSelectedListener, or this cast throws ClassCastException;
     * context is used for color lookups while binding.
     */
    public NavMenuAdapter(Context context, List<? extends ExpandableGroup> groups, Activity activity) {
        super(groups);
        this.context = context;
        this.listener = (OnItemSelectedListener) activity;
    }

    @Override
    public NavMenuViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_menu_item, parent, false);

        NavMenuViewHolder groupViewHolder = new NavMenuViewHolder(view, this);
        // Marked non-recyclable, so RecyclerView does not reuse this holder for other positions.
        groupViewHolder.setIsRecyclable(false);

        return groupViewHolder;
    }

    @Override
    public NavSubmenuViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_submenu_item, parent, false);
        NavSubmenuViewHolder childViewHolder = new NavSubmenuViewHolder(childView);
        childViewHolder.setIsRecyclable(false);

        return childViewHolder;
    }

    @Override
    public void onBindGroupViewHolder(NavMenuViewHolder holder, final int expandableListParentPosition, final ExpandableGroup expandableGroup) {
        NavGroupItem navItem = (NavGroupItem) expandableGroup;
        // The selected group gets colorPrimary and the others colorPrimaryDark. For example, after
        // a child of System is tapped, selectedTitle is System, so that group's row stays
        // highlighted while the child is also marked.
        if(this.selectedTitle.equals(navItem.getTitle())) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundResource(R.color.colorPrimaryDark);
        }
        holder.bind(context, navItem);
        // Only groups whose item list is empty get a listener that selects them directly.
        if(navItem.getItems().size() < 1) {
            // setOnClickListener replaces any listener already set on the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTitle = navItem.getTitle();
                    selectedKey = "";
                    listener.onItemSelected(navItem.getTitle());
                    // Rebinds all rows so the previous selection loses its highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindChildViewHolder(NavSubmenuViewHolder holder, int expandableListParentPosition, ExpandableGroup expandableGroup, final int expandableListChildPosition) {
        final NavGroupItem navItem = (NavGroupItem) expandableGroup;
        final NavChildItem childItem = navItem.getItems()
                .get(expandableListChildPosition);

        // Children match by title alone, so equal child titles under different groups are
        // highlighted together.
        if(this.selectedKey.equals(childItem.getTitle())) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            holder.itemView.setBackgroundColor(Color.GRAY);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTitle = navItem.getTitle();
                selectedKey = childItem.getTitle();
                // The listener receives the child's title, not the group's.
                listener.onItemSelected(childItem.getTitle());
                notifyDataSetChanged();
            }
        });
    }
}
