/*
 * Pairs a login message string with a member record; both pass through untouched and may stay null
 * until set.
 */
package com.fenvatro.bean;

public class LoginResult {
	private String MSG;
	private Members members;
	
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public Members getMembers() {
		return members;
	}
	public void setMembers(Members members) {
		this.members = members;
	}
}
