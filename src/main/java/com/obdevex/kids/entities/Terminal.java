/*
 * A watch the user follows.
 */
package com.obdevex.kids.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A followed watch, passed between Android screens as a Parcelable: writeToParcel writes
 * terminalid then name, and the Parcel constructor reads them back in that same order.
 */
public class Terminal implements Parcelable {
    public String terminalid;
    public String name;

    public Terminal() {
    }

    /**
     * Reads in writeToParcel's order; if the two orders differ, the id and name come back swapped.
     */
    protected Terminal(Parcel in) {
        terminalid = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminalid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild a Terminal, or an array of them, from a
     * Parcel.
     */
    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel in) {
            return new Terminal(in);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };
}
