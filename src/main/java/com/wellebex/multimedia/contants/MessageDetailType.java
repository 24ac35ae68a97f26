package com.wellebex.multimedia.contants;

/**
 * The kind of content a chat item holds. NONE is used as filler, and UNKNOWN covers types that are
 * not recognised.
 */
public enum MessageDetailType {
	/**
	 * 文本
	 */
	TEXT,
	/**
	 * 图片
	 */
	PIC,
	/**
	 * 语音
	 */
	AUDIO,
	/**
	 * 通话时间
	 */
	DURATION,
	/**
	 * 日程
	 */
	SCHEDULE,
	/**
	 * 处方
	 */
	PRESRIPTION,
	/**
	 * 处方示例
	 */
	PRESRIPTION_DEMO,
	/**
	 * 检验单
	 */
	CHECK,
	/**
	 * 检查单
	 */
	INSPECTION,
	/**
	 * 文档
	 */
	DOCUMENT,
	/**
	 * 时间
	 */
	TIME,
	/**
	 * 系统消息
	 */
	SYSTEM,
	/**
	 * 分诊
	 */
	TRIAGE,
	/**
	 * -1 空，用来填充
	 */
	NONE,
	/**
	 * 未知类型
	 */
	UNKNOWN;
}
