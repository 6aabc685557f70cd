/*
 * Holds the view of one submenu row; the adapter sets its background and click handling directly
 * through itemView.
 */
package com.torlavan.mobileinfo.navmenu;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.torlavan.mobileinfo.R;

public class NavSubmenuViewHolder extends ChildViewHolder {
    public NavSubmenuViewHolder(View itemView) {
        super(itemView);
        TextView title = itemView.findViewById(R.id.main_nav_submenu_item_title);
    }
}
