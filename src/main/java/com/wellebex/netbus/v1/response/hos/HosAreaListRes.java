/*
 * Hospital campus record that can be passed between Android components as a Parcelable, plus
 * static helpers that turn a list of records into campus names for display. The Parcel constructor
 * and writeToParcel use the same field order: id, name, picture id, then address. CREATOR connects
 * the two for the Parcelable framework.
 */
package com.wellebex.netbus.v1.response.hos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @management 医院信息查询<br>
 * 	描述：医院信息列表查询<br>
 */
public class HosAreaListRes implements Parcelable{
	/** 院区id. */
	private long hosDistId;
	/** 院区名称. */
	private String distName;
	/** 院区图片id. */
	private String distPicId;
	/** 院区地址. */
	private String address;
	public long getHosDistId() {
		return hosDistId;
	}
	public void setHosDistId(long hosDistId) {
		this.hosDistId = hosDistId;
	}
	public String getDistName() {
		return distName;
	}
	public void setDistName(String distName) {
		this.distName = distName;
	}
	public String getDistPicId() {
		return distPicId;
	}
	public void setDistPicId(String distPicId) {
		this.distPicId = distPicId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public String toString() {
		return "HosAreaListRes [hosDistId=" + hosDistId + ", distName="
				+ distName + ", distPicId=" + distPicId + ", address="
				+ address + "]";
	}
	/**
	 * Returns a new list of campus names in input order. A null list gives an empty list, and a
	 * record with a null name adds null.
	 */
	public static ArrayList<String> parseData(List<HosAreaListRes> hosAreaListRes){
		ArrayList<String> data = new ArrayList<String>();
		if (hosAreaListRes!=null) {
			int size=hosAreaListRes.size();
			for (int i = 0; i < size; i++) {
				data.add(hosAreaListRes.get(i).getDistName());
			}
		}
		return data;
	}

	/**
	 * Unlike parseData, this throws NullPointerException on a null list. An empty list gives an
	 * empty array, and a null name leaves that slot null.
	 */
	public static CharSequence[] parseDataChar(List<HosAreaListRes> hosAreaListRes){
		CharSequence[] data = new CharSequence[hosAreaListRes.size()];
		for (int i=0 ;i<hosAreaListRes.size();i++) {
			data[i] =hosAreaListRes.get(i).getDistName();
		}
		return data;
	}
	public HosAreaListRes(){}
	/**
	 * Reads must follow writeToParcel's order exactly, or the values land in the wrong fields.
	 */
	public HosAreaListRes (Parcel in){
		hosDistId=in.readLong();
		distName=in.readString();
		distPicId=in.readString();
		address=in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing written here is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(hosDistId);
		dest.writeString(distName);
		dest.writeString(distPicId);
		dest.writeString(address);

	}
	 public static final Parcelable.Creator<HosAreaListRes> CREATOR = new Parcelable.Creator<HosAreaListRes>() {
	        public HosAreaListRes createFromParcel(Parcel in) {
	            return new HosAreaListRes(in);
	        }
	        public HosAreaListRes[] newArray(int size) {
	            return new HosAreaListRes[size];
	        }
	    };
}
