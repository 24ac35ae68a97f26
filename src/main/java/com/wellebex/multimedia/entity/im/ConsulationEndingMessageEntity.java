/*
 * Custom message holding a title, summary, free message and like-button flag, all Strings, on top
 * of the fields of BaseCustomMessageEntity.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

import java.io.Serializable;

public class ConsulationEndingMessageEntity extends BaseCustomMessageEntity implements
		Serializable {
	/**
	 * Only the four fields declared here are serialized. BaseCustomMessageEntity is not
	 * Serializable, so after reading back, the inherited fields hold whatever its no-argument
	 * constructor leaves: null, 0 or false.
	 */
	private static final long serialVersionUID = -2731783234676135349L;
	/** 标题 */
	private String title;
	/** 摘要 */
	private String abstractxt;
	/** 说点什么 */
	private String excMsg;
	/** 是否需要  喜欢按钮  */
	private String needLikeFlag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstractxt() {
		return abstractxt;
	}

	public void setAbstractxt(String abstractxt) {
		this.abstractxt = abstractxt;
	}

	public String getExcMsg() {
		return excMsg;
	}

	public void setExcMsg(String excMsg) {
		this.excMsg = excMsg;
	}

	public String getNeedLikeFlag() {
		return needLikeFlag;
	}

	public void setNeedLikeFlag(String needLikeFlag) {
		this.needLikeFlag = needLikeFlag;
	}

}
