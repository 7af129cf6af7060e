package com.fenvatro.bean;

/**
 * 购物车商品（表 cart 的一行）
 */
public class CartBean {

	/** 商品id */
	private String id;
	/** 商品名称 */
	private String title;
	/** 单价 */
	private double price;
	/** 商品图片 */
	private String img;
	/** 规格id */
	private String sku_id;
	/** 规格名称 */
	private String sku_name;
	/** 数量 */
	private int num;
	/** 是否积分兑换商品 */
	private String isScope;

	public CartBean(String id, String title, double price, String img,
			String sku_id, String sku_name, int num, String isScope) {
		this.id = id;
		this.title = title;
		this.price = price;
		this.img = img;
		this.sku_id = sku_id;
		this.sku_name = sku_name;
		this.num = num;
		this.isScope = isScope;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public double getPrice() {
		return price;
	}

	public String getImg() {
		return img;
	}

	public String getSku_id() {
		return sku_id;
	}

	public String getSku_name() {
		return sku_name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getIsScope() {
		return isScope;
	}

}
