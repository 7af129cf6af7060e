package com.fenvatro.bean;

/**
 * 品牌商家的商品
 */
public class BrandProductBean {

	/** 商品id */
	private String id;
	/** 商品名称 */
	private String name;
	/** 商品类型 */
	private String goodstype;
	/** 排序 */
	private String taxis;
	/** 库存 */
	private String stock;
	/** 市场价 */
	private String marketprice;
	/** 状态 */
	private String status;
	/** 会员价 */
	private String groupprice;
	/** 商品图片 */
	private String pic;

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

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public void setTaxis(String taxis) {
		this.taxis = taxis;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGroupprice() {
		return groupprice;
	}

	public void setGroupprice(String groupprice) {
		this.groupprice = groupprice;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
