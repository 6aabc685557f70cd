/*
 * Renders one group row of the navigation menu: an icon, a title and an arrow showing whether the
 * group is expanded. Expansion state is kept in the adapter's expandedKeys list, keyed by group
 * title, rather than in the holder. expand and collapse edit that list and call
 * notifyDataSetChanged, after which bind reads the list again to pick the arrow.
 */
package com.torlavan.mobileinfo.navmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.torlavan.mobileinfo.R;

public class NavMenuViewHolder extends GroupViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowView;
    /**
     * The adapter that created this holder; its expandedKeys list holds the shared expansion
     * state.
     */
    NavMenuAdapter adapter;
    /**
     * Set by bind. It is null until then, and collapse and expand act on whatever it holds.
     */
    private String groupKey;

    public NavMenuViewHolder(View itemView, NavMenuAdapter adapter) {
        super(itemView);
        iconView = itemView.findViewById(R.id.nav_menu_item_icon);
        titleView = itemView.findViewById(R.id.nav_menu_item_title);
        arrowView = itemView.findViewById(R.id.nav_menu_item_arrow);
        this.adapter = adapter;
    }

    @Override
    public void collapse() {
        // ArrayList.remove drops only the first equal entry, and expand adds without checking, so a
        // key added twice stays listed.
        adapter.expandedKeys.remove(groupKey);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void expand() {
        adapter.expandedKeys.add(groupKey);
        adapter.notifyDataSetChanged();
    }

    public void bind(Context context, ExpandableGroup group) {
        // Leaves the row untouched, including groupKey, for groups of any other type.
        if(! (group instanceof NavGroupItem)) {
            return;
        }

        NavGroupItem navItem = (NavGroupItem) group;
        // An icon id of 0 leaves whatever image the view already had.
        if(navItem.getIconRes() != 0) {
            iconView.setImageResource(navItem.getIconRes());
        }

        groupKey = group.getTitle();
        titleView.setText(group.getTitle());

        // Childless groups hide the arrow; GONE also frees its layout space.
        if(group.getItems().size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
            boolean exist = false;
            // Linear search for this title. For example, with expandedKeys holding System and this
            // group titled System, exist becomes true and the up arrow is shown.
            for(int i = 0; i < adapter.expandedKeys.size(); i++) {
                if(groupKey.equals(adapter.expandedKeys.get(i))) {
                    exist = true;
                    break;
                }
            }
            arrowView.setImageResource(exist ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }
}
