package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.CartBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** 我的订单：新的在前，分页，不显示已取消的订单，点击看详情 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends ShopTestCase {

	/** 与结算页一样提交 test 用户的订单（地址 1，配送 deliveryid，支付宝）；lines 为商品编号、规格编号、数量三个一组，返回订单号 */
	static String placeOrder(String deliveryid, Object... lines) throws Exception {
		ArrayList<CartBean> cart = new ArrayList<CartBean>();
		for (int i = 0; i < lines.length; i += 3)
			cart.add(new CartBean((String) lines[i], "", 0, "", (String) lines[i + 1], "", (Integer) lines[i + 2], "1"));
		assertEquals(1, Parse.ParseResult(HttpTookit.doGet(UrlAddr.SetOrder("1", "1", "", deliveryid, "1", "1", "",
				UrlAddr.GetProductArray(cart)), true)).getState());
		return Parse.ParseOrderList(HttpTookit.doGet(UrlAddr.OrderList("1", "1", "", "", "all", 1, 1), true)).get(0).getOrderid();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private OrderListActivity orders;
	private ActivityController<OrderListActivity> controller;

	private ListView open() throws Exception {
		controller = Robolectric.buildActivity(OrderListActivity.class).setup();
		orders = controller.get();
		final ListView list = (ListView) orders.findViewById(R.id.list);
		final View nodata = orders.findViewById(R.id.nodata);
		waitUntil(() -> list.getVisibility() == View.VISIBLE || nodata.getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void newestFirstWithGoodsAmountsAndStatesCancelledHidden() throws Exception {
		login("test", "123456");
		String shirt = placeOrder("1", "101", "1011", 1);
		String food = placeOrder("1", "107", "", 2, "108", "1081", 1);
		String phone = placeOrder("1", "105", "1051", 1);
		HttpTookit.doGet(UrlAddr.UpdateOrder("1", "1", phone), true);
		ListView list = open();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(food, text(row, R.id.orderid));
		assertEquals("￥304.00", text(row, R.id.orderamount));
		assertEquals("等待付款", text(row, R.id.state));
		// 两件商品：横向滚动的图片
		assertTrue(((FrameLayout) row.findViewById(R.id.items)).getChildAt(0) instanceof HorizontalScrollView);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals(shirt, text(first, R.id.orderid));
		assertEquals("￥169.00", text(first, R.id.orderamount));
		// 一件商品：显示商品名称
		GridView goods = (GridView) ((FrameLayout) first.findViewById(R.id.items)).getChildAt(0);
		assertEquals("男士纯棉衬衫", text(goods.getAdapter().getView(0, null, goods), R.id.ProductName));

		row.findViewById(R.id.order).performClick();
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(food, detail.getStringExtra("orderid"));
	}

	@Test
	public void pagesLoadOnScrollAndNoOrdersShowNodata() throws Exception {
		// 未登录时关闭（在 onCreate 里 finish，系统不再调用 onResume）
		assertTrue(Robolectric.buildActivity(OrderListActivity.class).create().get().isFinishing());
		login("test", "123456");
		ListView list = open();
		assertEquals(View.GONE, list.getVisibility());
		for (int i = 0; i < 12; i++)
			placeOrder("1", "104", "", 1);
		list = open();
		// 一页 10 张订单加底部的分页加载项
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(1, list.getFooterViewsCount());
		ShadowLooper.idleMainLooper();
		list.setSelection(10);
		final ListView shown = list;
		waitUntil(() -> shown.getAdapter().getCount() == 12);
		assertEquals(0, shown.getFooterViewsCount());

		// 离开再回来：从第一页重新加载，滚到底仍加载第二页
		controller.pause().resume();
		waitUntil(() -> shown.getAdapter().getCount() == 11);
		ShadowLooper.idleMainLooper();
		shown.setSelection(10);
		waitUntil(() -> shown.getAdapter().getCount() == 12);
	}

	@Test
	public void comingBackWhileLoadingShowsEachOrderOnce() throws Exception {
		login("test", "123456");
		placeOrder("1", "104", "", 1);
		placeOrder("1", "101", "1011", 1);
		// 服务器答复之前离开再回来：两个线程同时加载第一页
		synchronized (server) {
			controller = Robolectric.buildActivity(OrderListActivity.class).setup();
			controller.pause().resume();
		}
		final ListView list = (ListView) controller.get().findViewById(R.id.list);
		waitUntil(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.isAlive() && t.getClass().getName().startsWith(OrderListActivity.class.getName() + "$"))
					return false;
			return list.getVisibility() == View.VISIBLE;
		});
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());
	}
}
