package com.fenvatro.bean;

/**
 * 首页栏目（assets/column.xml）
 */
public class ColumnBean {

	/** 栏目名称 */
	private String name;
	/** 排序 */
	private int sortId;
	/** 是否显示 */
	private boolean show;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
