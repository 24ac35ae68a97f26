/*
 * Carries one check item waiting to be booked, and can travel in a Parcel between Android
 * components. writeToParcel writes the five fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.wellebex.netbus.v1.response.checkreservation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个待预约的检查项目; 同 mergeFlag 的项目一起预约.
 */
public class CheckReservationProjectListRes implements Parcelable {
    /**
     * Boxed Long, so the id can be null; Parcel.writeValue and readValue carry that null across,
     * which writeLong and readLong could not.
     */
    private Long itemId;
    private String mergeFlag;
    private String itemDescribe;
    private String bodyPart;
    private String notice;

    public CheckReservationProjectListRes() {
    }

    protected CheckReservationProjectListRes(Parcel in) {
        // Reads itemId, mergeFlag, itemDescribe, bodyPart, notice in exactly the order
        // writeToParcel writes them; a mismatch would shift every later field into the wrong slot.
        itemId = (Long) in.readValue(Long.class.getClassLoader());
        mergeFlag = in.readString();
        itemDescribe = in.readString();
        bodyPart = in.readString();
        notice = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<CheckReservationProjectListRes> CREATOR = new Creator<CheckReservationProjectListRes>() {
        @Override
        public CheckReservationProjectListRes createFromParcel(Parcel in) {
            return new CheckReservationProjectListRes(in);
        }

        @Override
        public CheckReservationProjectListRes[] newArray(int size) {
            return new CheckReservationProjectListRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeString(mergeFlag);
        dest.writeString(itemDescribe);
        dest.writeString(bodyPart);
        dest.writeString(notice);
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getMergeFlag() {
        return mergeFlag;
    }

    public void setMergeFlag(String mergeFlag) {
        this.mergeFlag = mergeFlag;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
