/*
 * Holds one product's data as strings, including prices, sales and visit counts, stock, weight and
 * photos. It also holds a list of specification entries as nested SkuBean objects and a numeric
 * goodNum that starts at 1. Values are stored and returned unchanged, with no parsing or checks.
 * The constructor with arguments fills eighteen fields but leaves out Rebate, Isrebate, Integral
 * and goodNum, so these keep null and 1 until their setters run.
 */
package com.fenvatro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBean implements Serializable {
	private String Pid;// 产品编号
	private String title;// 产品标题
	private String subtitle;
	private String ClassName;// 分类名称
	/**
	 * Prices, counts, stock and weight are text, so compare or add them only after parsing: as
	 * strings, "10" sorts before "9".
	 */
	private String PriceMarket;// 市场价
	private String VIPPrice;// vip价格
	private String Summary;// 描述
	private String ChengjiaoNum;// 销量
	private String VisiteNum;// 浏览数量
	private String NoShippingPrice;
	private String Stocks;// 库存
	private String Weight;// 重量
	private String WeightUnit;// 重量单位
	 private String Rebate;//返利金额
	 private String Isrebate;//是不是返利
	 private String Integral;//积分
	private String	 Goodstype;//商品类型
	/**
	 * Photos is one string and not a list, and the bean never splits it.
	 */
	private String Photos; // 轮播图
	/**
	 * HasSpec is a string flag stored as given, and nothing here ties it to whether Sku is null or
	 * empty.
	 */
	private String HasSpec;// 有没有商品规格
	private String Shopintro;// 商家简介
	private ArrayList<SkuBean> Sku;// 规格
	/**
	 * This is the only primitive field. It starts at 1 in every instance and no constructor
	 * changes it, so only setGoodNum can alter it.
	 */
	private int goodNum=1;
	
	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getGoodstype() {
		return Goodstype;
	}

	public void setGoodstype(String goodstype) {
		Goodstype = goodstype;
	}

	public String getRebate() {
		return Rebate;
	}

	public void setRebate(String rebate) {
		Rebate = rebate;
	}

	public String getIsrebate() {
		return Isrebate;
	}

	public void setIsrebate(String isrebate) {
		Isrebate = isrebate;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getPriceMarket() {
		return PriceMarket;
	}

	public void setPriceMarket(String priceMarket) {
		PriceMarket = priceMarket;
	}

	public String getVIPPrice() {
		return VIPPrice;
	}

	public void setVIPPrice(String vIPPrice) {
		VIPPrice = vIPPrice;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getChengjiaoNum() {
		return ChengjiaoNum;
	}

	public void setChengjiaoNum(String chengjiaoNum) {
		ChengjiaoNum = chengjiaoNum;
	}

	public String getVisiteNum() {
		return VisiteNum;
	}

	public void setVisiteNum(String visiteNum) {
		VisiteNum = visiteNum;
	}

	public String getNoShippingPrice() {
		return NoShippingPrice;
	}

	public void setNoShippingPrice(String noShippingPrice) {
		NoShippingPrice = noShippingPrice;
	}

	public String getStocks() {
		return Stocks;
	}

	public void setStocks(String stocks) {
		Stocks = stocks;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getWeightUnit() {
		return WeightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		WeightUnit = weightUnit;
	}

	public String getPhotos() {
		return Photos;
	}

	public void setPhotos(String photos) {
		Photos = photos;
	}

	public String getHasSpec() {
		return HasSpec;
	}

	public void setHasSpec(String hasSpec) {
		HasSpec = hasSpec;
	}

	public ArrayList<SkuBean> getSku() {
		return Sku;
	}

	/**
	 * The parameter has the same name as the field, so this.Sku is required; a bare Sku = Sku
	 * would assign the parameter to itself and leave the field unchanged.
	 */
	public void setSku(ArrayList<SkuBean> Sku) {
		this.Sku = Sku;
	}

	public String getShopintro() {
		return Shopintro;
	}

	public void setShopintro(String shopintro) {
		Shopintro = shopintro;
	}

	/**
	 * The argument order differs from the field order: sku comes before shopintro and goodstype
	 * comes last, so check positions when adding or reordering parameters.
	 */
	public ProductBean(String pid, String title, String subtitle,
			String className, String priceMarket, String vIPPrice,
			String summary, String chengjiaoNum, String visiteNum,
			String noShippingPrice, String stocks, String weight,
			String weightUnit, String photos, String hasSpec,
			ArrayList<SkuBean> sku, String shopintro,String goodstype) {
		this.Pid = pid;
		this.title = title;
		this.subtitle = subtitle;
		ClassName = className;
		PriceMarket = priceMarket;
		VIPPrice = vIPPrice;
		Summary = summary;
		ChengjiaoNum = chengjiaoNum;
		VisiteNum = visiteNum;
		NoShippingPrice = noShippingPrice;
		Stocks = stocks;
		Weight = weight;
		WeightUnit = weightUnit;
		Photos = photos;
		HasSpec = hasSpec;
		Sku = sku;
		Shopintro = shopintro;
		Goodstype=goodstype;
	}

	public ProductBean() {

	}

	/**
	 * Because this is a non-static inner class, every SkuBean is created from a ProductBean
	 * instance, for example product.new SkuBean(id, name, value, price).
	 */
	public class SkuBean {
		/**
		 * These fields start as empty strings, so the no-argument constructor gives empty values
		 * rather than null. The four-argument constructor replaces them with whatever is passed,
		 * including null.
		 */
		private String id = "";
		private String name = "";
		private String value = "";
		private String price = "";

		public SkuBean(String id, String name, String value, String price) {
			this.id = id;
			this.name = name;
			this.value = value;
			this.price = price;
		}
		public SkuBean(){}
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

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

	}

}
