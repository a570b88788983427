/*
 * A watch's safe areas. A fence is a circle: its centre and radius travel in fencingdesc as
 * "latitude,longitude,radius"; fencingid is null for a fence not yet saved.
 */
package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the safe-area entry type; Data carries one fence between screens as a Parcelable. The
 * circle exists twice, as text in fencingdesc and as the numbers latitude, longitude and radius.
 * Nothing here keeps the two in step, so code that changes one must update the other.
 */
public class FencingListResult {

    public static class Data implements Parcelable {
        public String fencingid;
        public String fencingname;
        public int fencingtype;
        public int radius;
        public String fencingdesc;
        public String fencingcode;
        /**
         * For example, fencingdesc "22.5,113.9,200" matches latitude 22.5, longitude 113.9 and
         * radius 200.
         */
        public double latitude;
        public double longitude;

        public Data() {
        }

        /**
         * Reads in exactly writeToParcel's order: fencingid, fencingname, fencingtype, radius,
         * fencingdesc, fencingcode, latitude, longitude. A new field has to go in at the same
         * place in both.
         */
        protected Data(Parcel in) {
            fencingid = in.readString();
            fencingname = in.readString();
            fencingtype = in.readInt();
            radius = in.readInt();
            fencingdesc = in.readString();
            fencingcode = in.readString();
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fencingid);
            dest.writeString(fencingname);
            dest.writeInt(fencingtype);
            dest.writeInt(radius);
            dest.writeString(fencingdesc);
            dest.writeString(fencingcode);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild a Data, or an array of them, from a
         * Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
