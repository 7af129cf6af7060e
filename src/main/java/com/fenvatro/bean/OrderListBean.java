/*
 * Holds an order's id, amounts, creation time, three state fields and its purchased items, all as
 * strings, with no parsing or checks. It has none of OrderBean's payment, invoice or receiver
 * fields. Its nested OrderItem has the same five fields as OrderBean.ItemBean but is a separate
 * type, so values can only move between the two by copying them field by field.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

public class OrderListBean {
	private String orderid;//订单号
	/**
	 * Amounts are kept as the text they were given, and nothing here adds productamount and
	 * freight to get orderamount.
	 */
	private String orderamount;//订单金额
	private String productamount;//商品金额
	private String freight;//运费
	private String createtime;//创建时间
	private String orderstate;//订单状态
	private String paystate;//支付状态
	private String shippingstate;//物流状态
	/**
	 * Keeps the exact list that was passed in, and stays null unless the full constructor or
	 * setOrderItems sets it.
	 */
	private ArrayList<OrderItem> OrderItems;
	public OrderListBean() {
		
	}
	/**
	 * Arguments are assigned by position, so two swapped String arguments still compile but land
	 * in the wrong fields.
	 */
	public OrderListBean(String orderid, String orderamount,
			String productamount, String freight, String createtime,
			String orderstate, String paystate, String shippingstate,
			ArrayList<OrderItem> orderItems) {
		this.orderid = orderid;
		this.orderamount = orderamount;
		this.productamount = productamount;
		this.freight = freight;
		this.createtime = createtime;
		this.orderstate = orderstate;
		this.paystate = paystate;
		this.shippingstate = shippingstate;
		OrderItems = orderItems;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderamount() {
		return orderamount;
	}
	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}
	public String getProductamount() {
		return productamount;
	}
	public void setProductamount(String productamount) {
		this.productamount = productamount;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getOrderstate() {
		return orderstate;
	}
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	public String getShippingstate() {
		return shippingstate;
	}
	public void setShippingstate(String shippingstate) {
		this.shippingstate = shippingstate;
	}
	public ArrayList<OrderItem> getOrderItems() {
		return OrderItems;
	}
	public void setOrderItems(ArrayList<OrderItem> orderItems) {
		OrderItems = orderItems;
	}
	/**
	 * As a non-static inner class, each item needs an enclosing OrderListBean and is created as
	 * list.new OrderItem(...).
	 */
	public class OrderItem{
		private String ProductID;
		private String ProductName;
		private String ProductPic;
		private String BuyCount;
		private String actualprice;
		public OrderItem(String productID, String productName,
				String productPic, String buyCount, String actualprice) {
			ProductID = productID;
			ProductName = productName;
			ProductPic = productPic;
			BuyCount = buyCount;
			this.actualprice = actualprice;
		}
		public OrderItem() {
			
		}
		public String getProductID() {
			return ProductID;
		}
		public void setProductID(String productID) {
			ProductID = productID;
		}
		public String getProductName() {
			return ProductName;
		}
		public void setProductName(String productName) {
			ProductName = productName;
		}
		public String getProductPic() {
			return ProductPic;
		}
		public void setProductPic(String productPic) {
			ProductPic = productPic;
		}
		public String getBuyCount() {
			return BuyCount;
		}
		public void setBuyCount(String buyCount) {
			BuyCount = buyCount;
		}
		public String getActualprice() {
			return actualprice;
		}
		public void setActualprice(String actualprice) {
			this.actualprice = actualprice;
		}
		
	}
}
