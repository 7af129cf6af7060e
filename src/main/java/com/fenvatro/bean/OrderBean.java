/*
 * Holds one order as plain strings: amounts, creation time, three state fields, payment and
 * invoice values, receiver contact data, and the purchased items as nested ItemBean objects.
 * Nothing is parsed, validated or computed, so each value comes back from its getter exactly as it
 * was passed to a constructor or setter. The no-argument constructor leaves every field null, the
 * shorter full constructor leaves the five receiver fields null, and the longest one sets them
 * all.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

public class OrderBean {
	private String orderid;//订单号
	/**
	 * Amounts are kept as text, so adding or comparing them needs parsing first; orderamount is
	 * stored as given and is not derived here from productamount and freight.
	 */
	private String orderamount;//订单金额
	private String productamount;//商品金额
	private String freight;//运费
	private String createtime;//创建时间
	/**
	 * The three state fields hold whatever values the caller supplies; the bean gives them no
	 * meaning and no allowed range.
	 */
	private String orderstate;//订单状态
	private String paystate;//支付状态
	private String shippingstate;//物流状态
	/**
	 * Accessor names keep each field's exact spelling, for example Shippiing is read through
	 * getShippiing, so renaming a field means renaming its getter and setter to match.
	 */
	private String Shippiing;
	private String Shippingcode;
	private String Paycode;
	private String Payname;
	private String Isinvoice;
	private String InvoiceFee;
	private String InvoiceTitle;
	private String OrderShip;
    private String Receivename;//收货人姓名
    private String Receiveaddress;//收货地址
    private String Receivetel;//收货人固定电话
    private String Receivemobile;//收货人手机电话
    private String Receivepostcode;//收货人邮编
	/**
	 * The list reference given by the caller is stored as it is, so later changes to that list
	 * show through getOrderItem.
	 */
	private ArrayList<ItemBean> OrderItem;//订单商品
	/**
	 * Arguments are assigned by position, so swapping two adjacent String arguments, such as
	 * paystate and shippingstate, still compiles but stores each value in the other field.
	 */
	public OrderBean(String orderid, String orderamount,
			String productamount, String freight, String createtime,
			String orderstate, String paystate, String shippingstate,
			String shippiing, String shippingcode, String paycode,
			String payname, String isinvoice, String invoiceFee,
			String invoiceTitle, String orderShip,String receivename,String receiveaddress,String receivetel,String receivemobile,String receivepostcode, ArrayList<ItemBean> orderItem) {
		this.orderid = orderid;
		this.orderamount = orderamount;
		this.productamount = productamount;
		this.freight = freight;
		this.createtime = createtime;
		this.orderstate = orderstate;
		this.paystate = paystate;
		this.shippingstate = shippingstate;
		// The capitalized fields can be assigned without this because each parameter name starts
		// in lowercase and so does not hide the field.
		Shippiing = shippiing;
		Shippingcode = shippingcode;
		Paycode = paycode;
		Payname = payname;
		Isinvoice = isinvoice;
		InvoiceFee = invoiceFee;
		InvoiceTitle = invoiceTitle;
		OrderShip = orderShip;
		Receivename=receivename;
		Receiveaddress=receiveaddress;
		Receivetel=receivetel;
		Receivemobile=receivemobile;
		Receivepostcode=receivepostcode;
		OrderItem = orderItem;
	}
	
	public String getReceivename() {
		return Receivename;
	}
	public void setReceivename(String receivename) {
		Receivename = receivename;
	}
	public String getReceiveaddress() {
		return Receiveaddress;
	}
	public void setReceiveaddress(String receiveaddress) {
		Receiveaddress = receiveaddress;
	}
	public String getReceivetel() {
		return Receivetel;
	}
	public void setReceivetel(String receivetel) {
		Receivetel = receivetel;
	}
	public String getReceivemobile() {
		return Receivemobile;
	}
	public void setReceivemobile(String receivemobile) {
		Receivemobile = receivemobile;
	}
	public String getReceivepostcode() {
		return Receivepostcode;
	}
	public void setReceivepostcode(String receivepostcode) {
		Receivepostcode = receivepostcode;
	}
	
	/**
	 * Leaves every field null, for callers that fill the order through setters.
	 */
	public OrderBean() {
		
	}
	/**
	 * The same as the longer constructor minus the five receiver parameters, which stay null until
	 * their setters are called.
	 */
	public OrderBean(String orderid, String orderamount,
			String productamount, String freight, String createtime,
			String orderstate, String paystate, String shippingstate,
			String shippiing, String shippingcode, String paycode,
			String payname, String isinvoice, String invoiceFee,
			String invoiceTitle, String orderShip, ArrayList<ItemBean> orderItem) {
		this.orderid = orderid;
		this.orderamount = orderamount;
		this.productamount = productamount;
		this.freight = freight;
		this.createtime = createtime;
		this.orderstate = orderstate;
		this.paystate = paystate;
		this.shippingstate = shippingstate;
		Shippiing = shippiing;
		Shippingcode = shippingcode;
		Paycode = paycode;
		Payname = payname;
		Isinvoice = isinvoice;
		InvoiceFee = invoiceFee;
		InvoiceTitle = invoiceTitle;
		OrderShip = orderShip;
		OrderItem = orderItem;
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
	public String getShippiing() {
		return Shippiing;
	}
	public void setShippiing(String shippiing) {
		Shippiing = shippiing;
	}
	public String getShippingcode() {
		return Shippingcode;
	}
	public void setShippingcode(String shippingcode) {
		Shippingcode = shippingcode;
	}
	public String getPaycode() {
		return Paycode;
	}
	public void setPaycode(String paycode) {
		Paycode = paycode;
	}
	public String getPayname() {
		return Payname;
	}
	public void setPayname(String payname) {
		Payname = payname;
	}
	public String getIsinvoice() {
		return Isinvoice;
	}
	public void setIsinvoice(String isinvoice) {
		Isinvoice = isinvoice;
	}
	public String getInvoiceFee() {
		return InvoiceFee;
	}
	public void setInvoiceFee(String invoiceFee) {
		InvoiceFee = invoiceFee;
	}
	public String getInvoiceTitle() {
		return InvoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}
	public String getOrderShip() {
		return OrderShip;
	}
	public void setOrderShip(String orderShip) {
		OrderShip = orderShip;
	}
	/**
	 * Returns the stored list itself and not a copy, so adding items to the result changes this
	 * order.
	 */
	public ArrayList<ItemBean> getOrderItem() {
		return OrderItem;
	}
	public void setOrderItem(ArrayList<ItemBean> orderItem) {
		OrderItem = orderItem;
	}
	/**
	 * Holds one purchased product line. Because this is a non-static inner class, each instance is
	 * bound to an OrderBean and is created with an expression such as order.new ItemBean().
	 */
	public class ItemBean{
		private String ProductID;
		private String ProductName;
		private String ProductPic;
		/**
		 * The count and the price are strings as well, so a line total such as BuyCount 2 at
		 * actualprice 9.50, giving 19.00, has to be computed by the caller after parsing.
		 */
		private String BuyCount;
		private String actualprice;
		public ItemBean() {
			
		}
		public ItemBean(String productID, String productName,
				String productPic, String buyCount, String actualprice) {
			ProductID = productID;
			ProductName = productName;
			ProductPic = productPic;
			BuyCount = buyCount;
			this.actualprice = actualprice;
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
