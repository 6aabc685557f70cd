/*
 * A navigation submenu entry holding only a title, made Parcelable so it can be written to and
 * restored from a Parcel.
 */
package com.torlavan.mobileinfo.navmenu;

import android.os.Parcel;
import android.os.Parcelable;

public class NavChildItem implements Parcelable {
    private String title;

    /**
     * Reads the single string that writeToParcel writes; if fields are added, reads and writes
     * must stay in the same order.
     */
    protected NavChildItem(Parcel in) {
        title = in.readString();
    }

    public NavChildItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<NavChildItem> CREATOR = new Parcelable.Creator<NavChildItem>() {
        @Override
        public NavChildItem createFromParcel(Parcel in) {
            return new NavChildItem(in);
        }

        @Override
        public NavChildItem[] newArray(int size) {
            return new NavChildItem[size];
        }
    };
}
