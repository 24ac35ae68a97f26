/*
 * Sticker-style chat message naming an image group (catalog) and an item in it (chartlet), on top
 * of the base message fields.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

public class MultimediaChatEmojiEntity extends BaseCustomMessageEntity {

	/**图片组标识*/
	private String catalog;
	/**表情标识*/
	private String chartlet;
	
	public MultimediaChatEmojiEntity() {
		
	}

	/**
	 * Sets only the two identifiers; the inherited message fields stay null or 0 until their
	 * setters run.
	 */
	public MultimediaChatEmojiEntity(String catalog, String chartlet) {
		this.catalog = catalog;
		this.chartlet = chartlet;
	}
	
	/**
	 * Passes the message fields to the base constructor, which leaves event, pushTitle, sender
	 * side and send state unset.
	 */
	public MultimediaChatEmojiEntity(String catalog,
			String chartlet, String msgId, long patId, String sessionId, String classType, long orderId, long time, String patName) {
		super(msgId, patId, sessionId, classType, orderId, time, patName);
		this.catalog = catalog;
		this.chartlet = chartlet;
	}

	/** 获得 图片组标识*/
	public String getCatalog() {
		return catalog;
	}
	/** 设置 图片组标识*/
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	/** 获得 表情标识*/
	public String getChartlet() {
		return chartlet;
	}
	/** 设置 表情标识*/
	public void setChartlet(String chartlet) {
		this.chartlet = chartlet;
	}
	
	
	
}
