/*
 * A plain holder for a menu entry's title, icon resource id and fragment, with a list of subitems
 * that each name a fragment.
 */
package com.torlavan.mobileinfo.navmenu;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavMenuItem {
    public String title;
    public int iconRes;
    public Fragment fragment;
    public List<SubItem> subItems;

    public static class SubItem {
        public String title;
        public Fragment fragment;
    }

    public NavMenuItem(String title, int iconRes, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
        // Starts empty rather than null, so callers can iterate or add without a null check.
        this.subItems = new ArrayList<>();
    }
}
