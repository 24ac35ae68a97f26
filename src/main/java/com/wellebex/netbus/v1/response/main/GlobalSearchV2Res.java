/*
 * Holds search results split into three groups (sections, clinics and doctors). Each group is a
 * nested class that inherits the hasMore flag from Group and adds its own list. Callers reach a
 * list through two getters, such as getDoctor().getDocList(), and either step returns null if it
 * was never set.
 */
package com.wellebex.netbus.v1.response.main;

import java.util.List;

/**
 * 全局搜索结果: the hits grouped by type; hasMore = the group was cut.
 */
public class GlobalSearchV2Res {
	private SectionGroup section;
	private DeptGroup dept;
	private DoctorGroup doctor;

	public SectionGroup getSection() {
		return section;
	}
	public void setSection(SectionGroup section) {
		this.section = section;
	}
	public DeptGroup getDept() {
		return dept;
	}
	public void setDept(DeptGroup dept) {
		this.dept = dept;
	}
	public DoctorGroup getDoctor() {
		return doctor;
	}
	public void setDoctor(DoctorGroup doctor) {
		this.doctor = doctor;
	}

	/**
	 * Shared base holding only the hasMore flag, which reads false when unset.
	 */
	public static class Group {
		private boolean hasMore;

		public boolean isHasMore() {
			return hasMore;
		}
		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}
	}

	public static class SectionGroup extends Group {
		/**
		 * List names differ per group (setList, depList, docList), so each group has its own
		 * getter and no code treats the three lists alike.
		 */
		private List<OffSearchRes> setList;

		public List<OffSearchRes> getSetList() {
			return setList;
		}
		public void setSetList(List<OffSearchRes> setList) {
			this.setList = setList;
		}
	}

	public static class DeptGroup extends Group {
		private List<DeptSearchRes> depList;

		public List<DeptSearchRes> getDepList() {
			return depList;
		}
		public void setDepList(List<DeptSearchRes> depList) {
			this.depList = depList;
		}
	}

	public static class DoctorGroup extends Group {
		private List<DocSearchRes> docList;

		public List<DocSearchRes> getDocList() {
			return docList;
		}
		public void setDocList(List<DocSearchRes> docList) {
			this.docList = docList;
		}
	}
}
