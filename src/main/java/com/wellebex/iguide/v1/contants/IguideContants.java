/*
 * Shared bundle keys and int codes passed between guide screens, covering district, office,
 * clinic, body part, sex, tab and symptom values, plus the 150 and 160 guide interface codes. The
 * class only holds constants.
 */
package com.wellebex.iguide.v1.contants;

import a.does.not.Exists2;

import android.os.Build;

/**
 * @Description 常量
 * 
 */
public class IguideContants {
	
	//日期 1预约日期、2当前挂号日期
	public static final String BUNDLE_DATA_IGUIDE_REGISTER_TYPE="appointmentDayType";
	
	
	/**
	 * Value stored under BUNDLE_DATA_IGUIDE_REGISTER_TYPE for a booking day.
	 */
	public static final int BUNDLE_DATA_IGUIDE_REGISTER_TYPE_BOOKING=1;
	
	/**
	 * Value under the same key for the current registration day.
	 */
	public static final int BUNDLE_DATA_IGUIDE_REGISTER_TYPE_TODAY=2;

	//诊区id
	public static final String BUNDLE_DATA_IGUIDE_DISTRICT_ID="hosAreaId";
	
	//科室id,排班部门
	public static final String BUNDLE_DATA_IGUIDE_OFFICE_ID="sectionId";
	
	//科室名称,排班部门名
	public static final String BUNDLE_DATA_IGUIDE_OFFICE_NAME="sectionName";
		
	//科室id,排班部门
	public static final String BUNDLE_DATA_IGUIDE_CLINIC_ID="clinicId";
	
	//科室名称,排班部门名
	public static final String BUNDLE_DATA_IGUIDE_CLINIC_NAME="clinicName";
	
	/**
	 * Bundle key for the body part id, paired with the name key below.
	 */
	public static final String BUNDLE_DATA_IGUIDE_BODTPART_ID="bodyPartId";
	
	public static final String BUNDLE_DATA_IGUIDE_BODTPART_NAME="bodyPartName";
	
	//150智能导诊
	public static final String BUNDLE_DATA_IGUIDE_INTERFACE_150="150";
	
	//160智能导诊
	public static final String BUNDLE_DATA_IGUIDE_INTERFACE_160="160";
	
	//选择的功能
	public static final String BUNDLE_DATA_IGUIDE_TAB_POSITION="iguideTabPosition";
	
	//性别
	public static final String BUNDLE_DATA_IGUIDE_SEX="mSex";
	
	//症状id
	public static final String BUNDLE_DATA_IGUIDE_SYMP_ID="sympId";
	
	//症状详情
	public static final String BUNDLE_DATA_IGUIDE_SYMP_TAB_POSITION="sympTabPosition";

	public IguideContants() {
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
 
	
}
