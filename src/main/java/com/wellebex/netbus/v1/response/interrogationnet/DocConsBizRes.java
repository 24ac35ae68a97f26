/*
 * Carries a consultation price between Android components as a Parcelable holding one double.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

import android.os.Parcel;
import android.os.Parcelable;

/** The price of a consultation a doctor offers; handed to the description screen. */
public class DocConsBizRes implements Parcelable {
    private double consPrice;

    public double getConsPrice() {
        return consPrice;
    }

    public void setConsPrice(double consPrice) {
        this.consPrice = consPrice;
    }

    public DocConsBizRes() {
    }

    /**
     * Reads the single double that writeToParcel writes; adding a field means adding it to both
     * methods, in the same order.
     */
    protected DocConsBizRes(Parcel in) {
        consPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(consPrice);
    }

    /**
     * Android finds this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<DocConsBizRes> CREATOR = new Creator<DocConsBizRes>() {
        @Override
        public DocConsBizRes createFromParcel(Parcel in) {
            return new DocConsBizRes(in);
        }

        @Override
        public DocConsBizRes[] newArray(int size) {
            return new DocConsBizRes[size];
        }
    };
}
