package com.wellebex.interrogationnet.v1.listener;

import com.wellebex.multimedia.entity.im.TriageDoctorEntity;

/**
 * 分诊消息中医生点击监听
 */
public interface ITriageDocOnClickListener {
	/**
	 * @param doc    所选医生
	 * @param consId 分诊问诊单ID
	 */
	void onClick(TriageDoctorEntity doc, Long consId);
}
