/*
 * Carries a theme's key and package name between screens as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order, key first and then package name, or the two
 * values come back swapped.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/** A theme handed to the detail screen: its key and package. */
public class Item implements Parcelable {
    public final String key;
    public final String pkgName;

    public Item(String key, String pkgName) {
        this.key = key;
        this.pkgName = pkgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(pkgName);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes key,
            // matching the write order.
            return new Item(source.readString(), source.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
