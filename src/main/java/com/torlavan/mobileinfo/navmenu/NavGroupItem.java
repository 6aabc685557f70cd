/*
 * A drawer menu group: a title and child items kept by ExpandableGroup, plus a drawable resource
 * id for its icon.
 */
package com.torlavan.mobileinfo.navmenu;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class NavGroupItem extends ExpandableGroup<NavChildItem> {
    /**
     * Zero means no icon; NavMenuViewHolder.bind then leaves the icon view unchanged.
     */
    private int iconRes = 0;
    public NavGroupItem(String title, List<NavChildItem> items, int iconRes) {
        super(title, items);
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }
}
