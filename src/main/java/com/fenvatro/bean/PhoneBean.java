/*
 * Pairs a hotphone value with a fax value, both strings, set either by the two-argument
 * constructor or by setters after the empty constructor.
 */
package com.fenvatro.bean;

public class PhoneBean {
	private String hotphone;
	private String fax;
	public String getHotphone() {
		return hotphone;
	}
	public void setHotphone(String hotphone) {
		this.hotphone = hotphone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public PhoneBean(String hotphone, String fax) {
		this.hotphone = hotphone;
		this.fax = fax;
	}
	public PhoneBean() {
	}
	
}
