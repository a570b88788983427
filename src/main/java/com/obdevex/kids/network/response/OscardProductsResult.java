/*
 * AR card products. iffree and ifbuy are "1" for yes; money is the price in yuan; productdownnum
 * counts downloads; productsize is in KB; orderid is the paid order, if any.
 */
package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the AR card product type; Product travels between screens as a Parcelable of ten strings.
 * Every value stays the string the server sent, including the yes or no flags, the counts, the
 * price and the size. Callers compare iffree and ifbuy with "1" and parse the numbers themselves.
 */
public class OscardProductsResult {

    public static class Product implements Parcelable {
        public String productpayid;
        public String producturl;
        public String iffree;
        public String ifbuy;
        /**
         * A string such as "6.00", so parse it before doing any arithmetic.
         */
        public String money;
        public String productname;
        public String productdownnum;
        public String productpicnum;
        /**
         * Kilobytes as text, for example "512"; convert it before adding sizes or showing them in
         * MB.
         */
        public String productsize;
        /**
         * Null when the server sends none; OscardPictureDownParams passes this value on as its
         * orderid.
         */
        public String orderid;

        public Product() {
        }

        /**
         * Reads the ten strings in writeToParcel's order. Both lists must change together, or
         * values shift into the wrong fields without any error.
         */
        protected Product(Parcel in) {
            productpayid = in.readString();
            producturl = in.readString();
            iffree = in.readString();
            ifbuy = in.readString();
            money = in.readString();
            productname = in.readString();
            productdownnum = in.readString();
            productpicnum = in.readString();
            productsize = in.readString();
            orderid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productpayid);
            dest.writeString(producturl);
            dest.writeString(iffree);
            dest.writeString(ifbuy);
            dest.writeString(money);
            dest.writeString(productname);
            dest.writeString(productdownnum);
            dest.writeString(productpicnum);
            dest.writeString(productsize);
            dest.writeString(orderid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild a Product, or an array of them, from a
         * Parcel.
         */
        public static final Creator<Product> CREATOR = new Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };
    }
}
