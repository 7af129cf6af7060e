package com.fenvatro.bean;

/**
 * 商品列表项
 */
public class ProductListBean {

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
	/** 开始时间 yyyy-MM-dd HH:mm:ss */
	private String statetime;
	/** 结束时间 yyyy-MM-dd HH:mm:ss */
	private String endtime;
	/** 库存 */
	private String stocks;
	/** 已购数量 */
	private String buynum;
	/** 兑换所需积分 */
	private String integral;
	/** 是否返利 */
	private String isrebate;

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

	public String getStatetime() {
		return statetime;
	}

	public void setStatetime(String statetime) {
		this.statetime = statetime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setStocks(String stocks) {
		this.stocks = stocks;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setIsrebate(String isrebate) {
		this.isrebate = isrebate;
	}

}
