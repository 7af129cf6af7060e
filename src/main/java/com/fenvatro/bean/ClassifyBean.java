/*
 * Holds one category record with string ids, level and name plus two int counts; the accessors
 * pass values through unchanged.
 */
package com.fenvatro.bean;

public class ClassifyBean {

	/** <!-- 类别Id --> */
	private String ccid;
	/**
	 * A String like ccid, so comparing the two needs equals rather than ==.
	 */
	private String headid;
	/** <!-- 级别 --> */
	private String level;
	/** <!-- 类别名称 --> */
	private String name;
	/**
	 * subnum and taix are ints and read 0 until set, while the String fields read null.
	 */
	private int subnum;
	private int taix;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getHeadid() {
		return headid;
	}

	public void setHeadid(String headid) {
		this.headid = headid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTaix() {
		return taix;
	}

	public void setTaix(int taix) {
		this.taix = taix;
	}

	public int getSubnum() {
		return subnum;
	}

	public void setSubnum(int subnum) {
		this.subnum = subnum;
	}

}
