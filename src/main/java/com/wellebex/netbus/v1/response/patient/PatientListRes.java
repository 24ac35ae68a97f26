/*
 * Patient list item that can travel in an Intent or Bundle: Android writes it with writeToParcel
 * and rebuilds it through CREATOR and the Parcel constructor, so those two must keep the same
 * field order.
 */
package com.wellebex.netbus.v1.response.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 就诊人列表中的一项; 选择就诊人后作为 Parcelable 返回.
 */
public class PatientListRes implements Parcelable {
    private long patId;
    private String patName;
    private String patCardNo;
    private String patCardName;

    /**
     * Public no-arg constructor so an empty item can be built and filled through the setters.
     */
    public PatientListRes() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: patId, patName, patCardNo, patCardName. A
     * new field must go at the same place in both, or the later strings shift.
     */
    protected PatientListRes(Parcel in) {
        patId = in.readLong();
        patName = in.readString();
        patCardNo = in.readString();
        patCardName = in.readString();
    }

    /**
     * The Parcelable contract looks up this static field by name; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<PatientListRes> CREATOR = new Creator<PatientListRes>() {
        @Override
        public PatientListRes createFromParcel(Parcel in) {
            return new PatientListRes(in);
        }

        @Override
        public PatientListRes[] newArray(int size) {
            return new PatientListRes[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(patId);
        dest.writeString(patName);
        dest.writeString(patCardNo);
        dest.writeString(patCardName);
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public String getPatCardName() {
        return patCardName;
    }

    public void setPatCardName(String patCardName) {
        this.patCardName = patCardName;
    }
}
