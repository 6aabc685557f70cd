package com.torlavan.mobileinfo.navmenu;

import android.view.View;
import android.widget.TextView;

import com.torlavan.mobileinfo.R;

public class NavSubmenuViewHolder extends d.b.a.e.a {
    public NavSubmenuViewHolder(View itemView) {
        // Item views come from nav_submenu_item, inflated by NavMenuAdapter.
        super(itemView);
        TextView title = (TextView) itemView.findViewById(R.id.main_nav_submenu_item_title);
    }
}
