package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A theme's designer, as the content server names them. */
public class Designer implements Parcelable {
    public final String name;

    public Designer(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            return new Designer(source.readString());
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
