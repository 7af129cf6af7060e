package com.fenvatro.bean;

/**
 * 收藏的商品
 */
public class CollectionBean {

	/** 收藏id */
	private String collectionid;
	/** 收藏名称 */
	private String collectionname;
	/** 收藏时间 */
	private String collectiontime;
	private String configid;
	/** 市场价 */
	private String marketprice;
	/** 商品名称 */
	private String name;
	/** 商品图片 */
	private String pic;
	/** 商品id */
	private String productid;
	/** 会员价 */
	private String vipprice;

	public String getCollectionid() {
		return collectionid;
	}

	public void setCollectionid(String collectionid) {
		this.collectionid = collectionid;
	}

	public void setCollectionname(String collectionname) {
		this.collectionname = collectionname;
	}

	public void setCollectiontime(String collectiontime) {
		this.collectiontime = collectiontime;
	}

	public void setConfigid(String configid) {
		this.configid = configid;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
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

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getVipprice() {
		return vipprice;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}

}
