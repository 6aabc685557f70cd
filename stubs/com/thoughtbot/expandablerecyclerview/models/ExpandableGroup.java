// Stand-in for the expandable list library's group (com.thoughtbot:expandablerecyclerview's
// ExpandableGroup), whose published build needs the old support RecyclerView: a title and its
// items.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

public class ExpandableGroup<T extends Parcelable> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
