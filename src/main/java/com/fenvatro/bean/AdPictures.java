/*
 * Holds one advertisement slot's settings as plain mutable state: its ids, a type code, a remark,
 * a count, a price, width and height, a target string and the list of banner entries that belong
 * to it. Each getter returns its field as stored, and each setter overwrites it without checks.
 * Values therefore leave exactly as they arrived.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

public class AdPictures {
	private int HostId;
	private int Id;
	private int ApplicationId;
	private String Title;
	private int AdType;
	private String AdRemark;
	private int AdNum;
	/**
	 * Stored as a float, so prices carry single-precision rounding; for example, 0.1f widened to
	 * double reads 0.10000000149011612.
	 */
	private float AdPrice;
	private int AdWidth;
	private int AdHeight;
	private String AdTarget;
	/**
	 * The field has the same name as its element type. Where a type is expected, such as the
	 * getter's return type, the name resolves to the type; in expressions it refers to this field.
	 */
	private ArrayList<Adbanners> Adbanners;
	
	public int getHostId() {
		return HostId;
	}
	public void setHostId(int hostId) {
		HostId = hostId;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getApplicationId() {
		return ApplicationId;
	}
	public void setApplicationId(int applicationId) {
		ApplicationId = applicationId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getAdType() {
		return AdType;
	}
	public void setAdType(int adType) {
		AdType = adType;
	}
	public String getAdRemark() {
		return AdRemark;
	}
	public void setAdRemark(String adRemark) {
		AdRemark = adRemark;
	}
	public int getAdNum() {
		return AdNum;
	}
	public void setAdNum(int adNum) {
		AdNum = adNum;
	}
	public float getAdPrice() {
		return AdPrice;
	}
	public void setAdPrice(float adPrice) {
		AdPrice = adPrice;
	}
	public int getAdWidth() {
		return AdWidth;
	}
	public void setAdWidth(int adWidth) {
		AdWidth = adWidth;
	}
	public int getAdHeight() {
		return AdHeight;
	}
	public void setAdHeight(int adHeight) {
		AdHeight = adHeight;
	}
	public String getAdTarget() {
		return AdTarget;
	}
	public void setAdTarget(String adTarget) {
		AdTarget = adTarget;
	}
	public ArrayList<Adbanners> getAdbanners() {
		return Adbanners;
	}
	public void setAdbanners(ArrayList<Adbanners> adbanners) {
	    // Keeps the caller's list reference itself, so later edits to that list show through
	    // getAdbanners. The field stays null until this is called.
	    Adbanners = adbanners;
	}   

}
