package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.alipay.MobileSecurePayer;
import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.OrderBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 订单详情：状态、金额、收货人，订单商品，取消与支付 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends ShopTestCase {
	private OrderActivity order;

	@After
	public void unpaid() {
		MobileSecurePayer.setPaidForTest(false);
	}

	private String text(int id) {
		return ((TextView) order.findViewById(id)).getText().toString();
	}

	/** 与订单列表一样打开，等待显示的视图 */
	private void open(String orderid, final int shown) throws Exception {
		order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderid", orderid)).setup().get();
		waitUntil(() -> order.findViewById(shown).getVisibility() == View.VISIBLE);
	}

	private static String dialogMessage() {
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** 点击后等本页的线程关闭本页，并显示服务器的提示 */
	private void waitClosedWith(String toast) throws Exception {
		waitUntil(() -> order.isFinishing() && toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailsAndTheOrdersGoods() throws Exception {
		login("test", "123456");
		String id = OrderListActivityTest.placeOrder("1", "107", "", 2, "108", "1081", 1);
		open(id, R.id.order_scrollview);
		assertEquals("订单详情", text(R.id.top_title));
		assertEquals("等待付款", text(R.id.detail_order_status_comment));
		assertEquals(id, text(R.id.detail_order_id_number_comment));
		assertEquals("304.00", text(R.id.order_money_content));
		assertEquals("304.00", text(R.id.product_money_content));
		assertEquals("0.00", text(R.id.transportation_money_content));
		assertEquals("未付款", text(R.id.actual_transportation_money_content));
		assertEquals("支付宝", text(R.id.show_comment));
		assertEquals("快递", text(R.id.show_comment2));
		assertEquals("张三", text(R.id.shr_name_content));
		assertEquals("13800138000", text(R.id.shr_cellphone_content));
		assertEquals("0571-88888888", text(R.id.shr_phone_content));
		assertEquals("浙江省杭州市西湖区文三路100号", text(R.id.shr_address_content));
		assertEquals("310000", text(R.id.shr_zipcode_content));
		assertEquals("取消订单", text(R.id.titleRightButton));
		assertTrue(order.findViewById(R.id.buy_quick).isEnabled());

		order.findViewById(R.id.look_order_goods).performClick();
		Intent goods = shadowOf(order).getNextStartedActivity();
		assertEquals(OrderdetailActivity.class.getName(), goods.getComponent().getClassName());
		OrderdetailActivity detail = Robolectric.buildActivity(OrderdetailActivity.class, goods).setup().get();
		final ListView list = (ListView) detail.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("商品清单", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("每日坚果礼盒", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("数量：2", ((TextView) row.findViewById(R.id.marketprice)).getText().toString());
		assertEquals("实际售价：68.00", ((TextView) row.findViewById(R.id.vipprice)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("107", product.getStringExtra("pid"));
		// 每行打开自己的商品
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("108", shadowOf(detail).getNextStartedActivity().getStringExtra("pid"));
	}

	@Test
	public void tenGoodsShowOnceAndTheLoadingRowOpensNothing() throws Exception {
		MyApp.getInstance().items = new ArrayList<OrderBean.ItemBean>();
		for (int i = 0; i < 10; i++)
			MyApp.getInstance().items.add(new OrderBean().new ItemBean("10" + i, "商品" + i,
					UrlAddr.ServerUrl + "/img/p101_a.png", "1", "1.00"));
		OrderdetailActivity detail = Robolectric.setupActivity(OrderdetailActivity.class);
		final ListView list = (ListView) detail.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		// 10 件商品加底部的加载项；点加载项不打开商品
		assertEquals(11, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
		assertNull(shadowOf(detail).getNextStartedActivity());
		// 滚到底：没有更多商品，去掉加载项，商品不重复
		ShadowLooper.idleMainLooper();
		list.setSelection(10);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void cancelledOrderLeavesTheListAndAWrongNumberShowsError() throws Exception {
		login("test", "123456");
		open("0", R.id.product_error);
		String id = OrderListActivityTest.placeOrder("1", "101", "1011", 1);
		open(id, R.id.order_scrollview);
		order.findViewById(R.id.titleRightButton).performClick();
		waitUntil(() -> order.isFinishing());
		OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
		final View nodata = orders.findViewById(R.id.nodata);
		waitUntil(() -> nodata.getVisibility() == View.VISIBLE);
	}

	@Test
	public void zeroAmountOrderIsPaidDirectly() throws Exception {
		login("test", "123456");
		// 积分兑换、上门自提：订单金额为 0
		HttpTookit.doGet(UrlAddr.GoodsExchange("1", "1", "3", "1", "1", "", "501", null), true);
		String id = Parse.ParseOrderList(HttpTookit.doGet(UrlAddr.OrderList("1", "1", "", "", "all", 1, 1), true))
				.get(0).getOrderid();
		open(id, R.id.order_scrollview);
		assertEquals("0.00", text(R.id.order_money_content));
		// 服务器连不上：提示失败，不关闭本页
		String url = UrlAddr.ServerUrl;
		UrlAddr.ServerUrl = "http://localhost:1";
		order.findViewById(R.id.buy_quick).performClick();
		waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
		UrlAddr.ServerUrl = url;
		order.findViewById(R.id.buy_quick).performClick();
		waitClosedWith("支付成功");
		open(id, R.id.order_scrollview);
		assertEquals("等待确认收款", text(R.id.detail_order_status_comment));
		assertEquals("全额付款", text(R.id.actual_transportation_money_content));
		assertEquals(View.INVISIBLE, order.findViewById(R.id.buy_quick).getVisibility());
	}

	@Test
	public void payingNeedsTheMerchantKeyThenTheAlipayAnswer() throws Exception {
		login("test", "123456");
		String id = OrderListActivityTest.placeOrder("1", "101", "1011", 1);
		open(id, R.id.order_scrollview);
		assertEquals("169.00", text(R.id.order_money_content));
		// 商户密钥是占位的：不能签名
		order.findViewById(R.id.buy_quick).performClick();
		assertEquals(order.getString(R.string.remote_call_failed), ShadowToast.getTextOfLatestToast());

		// 把支付宝替身的回答交给本页的支付结果处理：默认未支付
		Handler payResult = ReflectionHelpers.getField(order, "mHandler");
		new MobileSecurePayer().pay(order.getOrderInfo(), payResult, 1, order);
		assertEquals("支付失败。", dialogMessage());
		assertFalse(order.isFinishing());
		OrderActivity paying = order;
		open(id, R.id.order_scrollview);
		assertEquals("等待付款", text(R.id.detail_order_status_comment));

		MobileSecurePayer.setPaidForTest(true);
		order = paying;
		new MobileSecurePayer().pay(order.getOrderInfo(), payResult, 1, order);
		assertEquals("支付成功。", dialogMessage());
		waitClosedWith("支付成功");
		open(id, R.id.order_scrollview);
		assertEquals("等待确认收款", text(R.id.detail_order_status_comment));
		assertEquals("全额付款", text(R.id.actual_transportation_money_content));
	}
}
