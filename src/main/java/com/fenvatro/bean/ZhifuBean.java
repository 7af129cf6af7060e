package com.fenvatro.bean;

/**
 * 支付宝支付参数
 */
public class ZhifuBean {

	/** 合作者身份id */
	private String partner;
	/** 卖家账号 */
	private String seller;
	/** 订单号 */
	private String out_trade_no;
	/** 商品名称 */
	private String subject;
	/** 商品详情 */
	private String body;
	/** 总金额 */
	private String total_fee;
	/** 通知地址 */
	private String notify_url;
	/** 签名 */
	private String mysign;
	/** 私钥 */
	private String privateKey;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setMysign(String mysign) {
		this.mysign = mysign;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

}
