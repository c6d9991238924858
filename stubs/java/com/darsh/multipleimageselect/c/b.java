/*
 * Stand-in for the image picker library's picked image: a Parcelable holding the image file's
 * path in c.
 */
package com.darsh.multipleimageselect.c;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable {
    public final String c;

    public b(String path) {
        c = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel source) {
            return new b(source.readString());
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
