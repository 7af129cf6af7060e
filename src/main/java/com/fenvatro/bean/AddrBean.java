package com.fenvatro.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddrBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地址id */
	private String id;
	/** 收货人 */
	private String consignee;
	/** 省份 */
	private String areaprovince;
	/** 城市 */
	private String areacity;
	/** 省份id */
	private String areaprovinceid;
	/** 城市id */
	private String areacityid;
	/** 详细地址 */
	private String address;
	/** 邮编 */
	private String postcode;
	/** 固定电话 */
	private String phonecode;
	/** 手机 */
	private String phonemobile;
	/** 是否默认地址 */
	private int isdefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAreaprovince() {
		return areaprovince;
	}

	public void setAreaprovince(String areaprovince) {
		this.areaprovince = areaprovince;
	}

	public String getAreacity() {
		return areacity;
	}

	public void setAreacity(String areacity) {
		this.areacity = areacity;
	}

	public String getAreaprovinceid() {
		return areaprovinceid;
	}

	public void setAreaprovinceid(String areaprovinceid) {
		this.areaprovinceid = areaprovinceid;
	}

	public String getAreacityid() {
		return areacityid;
	}

	public void setAreacityid(String areacityid) {
		this.areacityid = areacityid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getPhonecode() {
		return phonecode;
	}

	public void setPhonecode(String phonecode) {
		this.phonecode = phonecode;
	}

	public String getPhonemobile() {
		return phonemobile;
	}

	public void setPhonemobile(String phonemobile) {
		this.phonemobile = phonemobile;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

}
