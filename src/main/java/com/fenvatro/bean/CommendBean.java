package com.fenvatro.bean;

/**
 * 推荐商品
 */
public class CommendBean {

	/** 商品id */
	private String id;
	/** 商品名称 */
	private String name;
	/** 商品图片 */
	private String pic;
	/** 市场价 */
	private String marketprice;
	/** 会员价 */
	private String vipprice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getVipprice() {
		return vipprice;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}

}
