/*
 * Holds the whole configuration set as a list of CommonParamVo rows plus md5Key, a digest string
 * for that set. Each row names a value by module, type and key. Nothing here indexes the rows, so
 * a lookup scans the list.
 */
package com.wellebex.netbus.v1.response.main;

import java.util.List;

/**
 * 系统参数配置: all configuration rows and the md5 of that set.
 */
public class SysConfigPageRes {
	private String md5Key;
	private List<CommonParamVo> commonParamVos;

	public String getMd5Key() {
		return md5Key;
	}
	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}
	public List<CommonParamVo> getCommonParamVos() {
		return commonParamVos;
	}
	public void setCommonParamVos(List<CommonParamVo> commonParamVos) {
		this.commonParamVos = commonParamVos;
	}

	/** One parameter: value of key in the module's type. */
	public static class CommonParamVo {
		private String module;
		private String type;
		private String key;
		/**
		 * Always text; a caller that needs a number parses it, e.g. Integer.parseInt("30") gives
		 * 30, and non-numeric text throws NumberFormatException.
		 */
		private String value;

		public String getModule() {
			return module;
		}
		public void setModule(String module) {
			this.module = module;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}
}
