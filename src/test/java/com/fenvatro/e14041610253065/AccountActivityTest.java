package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.AddrBean;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.db.DbManager;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 结算：收货地址、支付与配送方式、运费、提交订单；积分兑换 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends ShopTestCase {
	private AccountActivity account;

	/** 提交线程做完就结束 */
	@After
	public void postThreadsEnd() throws Exception {
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().endsWith("AccountActivity$PostThread")));
	}

	private String text(int id) {
		return ((TextView) account.findViewById(id)).getText().toString();
	}

	/** 等运费算好：显示为 freight，且没有还在计算的线程 */
	private void waitFreight(final String freight) throws Exception {
		waitUntil(() -> freight.equals(text(R.id.freight)) && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().endsWith("AccountActivity$CountThread")));
	}

	/** 点 taps 次提交；服务器在提交的对话框显示出来之后才回复 */
	private void post(int taps) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		synchronized (server) {
			for (int i = 0; i < taps; i++)
				account.findViewById(R.id.post).performClick();
			waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	private Intent next() throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(account).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void checkoutWithChosenAddressCreatesTheOrder() throws Exception {
		login("test", "123456");
		DbManager.InsertProduct("104", "女士针织开衫", 99.00, UrlAddr.ServerUrl + "/img/p104_a.png", "", "", 1, "1");
		DbManager.InsertProduct("107", "每日坚果礼盒", 68.00, UrlAddr.ServerUrl + "/img/p107_a.png", "", "", 1, "1");
		account = Robolectric.setupActivity(AccountActivity.class);
		waitFreight("￥10.0");
		assertEquals("张三", text(R.id.consignee));
		assertEquals("0571-88888888", text(R.id.phonecode));
		assertEquals("13800138000", text(R.id.phonemobile));
		assertEquals("浙江省杭州市西湖区文三路100号", text(R.id.addr));
		assertEquals("2件", text(R.id.num));
		assertEquals("￥167.0", text(R.id.price));
		assertEquals("￥177.0", text(R.id.all_price));
		Spinner payment = (Spinner) account.findViewById(R.id.payment);
		Spinner delivery = (Spinner) account.findViewById(R.id.delivery);
		assertEquals(2, payment.getCount());
		assertEquals(3, delivery.getCount());
		// 换配送方式重新计算运费
		delivery.setSelection(1);
		waitFreight("￥20.0");
		assertEquals("￥187.0", text(R.id.all_price));

		// 到地址列表选另一个地址
		account.findViewById(R.id.item01).performClick();
		Intent choose = shadowOf(account).getNextStartedActivity();
		assertEquals(AddrListActivity.class.getName(), choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("choose", false));
		AddrListActivity addrs = Robolectric.buildActivity(AddrListActivity.class, choose).setup().get();
		final ListView list = (ListView) addrs.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(addrs.isFinishing());
		assertEquals(1, shadowOf(addrs).getResultCode());
		shadowOf(account).receiveResult(choose, 1, shadowOf(addrs).getResultIntent());
		waitFreight("￥40.0");
		assertEquals("李四", text(R.id.consignee));
		assertEquals(View.GONE, account.findViewById(R.id.addr01).getVisibility());
		assertEquals("新疆乌鲁木齐市天山区解放北路8号", text(R.id.addr));
		assertEquals("￥207.0", text(R.id.all_price));

		((EditText) account.findViewById(R.id.remark)).setText("周末送货");
		// 连点两次：只下一张订单
		post(2);
		Intent orders = next();
		assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertTrue(account.isFinishing());
		postThreadsEnd();
		// 订单列表里是这张订单
		OrderListActivity orderList = Robolectric.buildActivity(OrderListActivity.class, orders).setup().get();
		final ListView rows = (ListView) orderList.findViewById(R.id.list);
		waitUntil(() -> rows.getVisibility() == View.VISIBLE);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("￥207.00", ((TextView) row.findViewById(R.id.orderamount)).getText().toString());
		assertEquals("等待付款", ((TextView) row.findViewById(R.id.state)).getText().toString());
	}

	@Test
	public void totalsWhereTheLocaleWritesADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			login("test", "123456");
			DbManager.InsertProduct("101", "男士纯棉衬衫", 159.50, UrlAddr.ServerUrl + "/img/p101_a.png", "", "", 1, "1");
			account = Robolectric.setupActivity(AccountActivity.class);
			waitFreight("￥10.0");
			assertEquals("￥159.5", text(R.id.price));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void postIsRefusedWithoutAddressAndEmptyCartOrderFails() throws Exception {
		// 新注册的用户没有收货地址
		Parse.ParseRegister(HttpTookit.doGet(UrlAddr.Register("1", "newbie", "654321", "13700137000", "new@example.com"), true));
		login("newbie", "654321");
		DbManager.InsertProduct("107", "每日坚果礼盒", 68.00, UrlAddr.ServerUrl + "/img/p107_a.png", "", "", 1, "1");
		account = Robolectric.setupActivity(AccountActivity.class);
		waitUntil(() -> "没有填写地址请到用户中心填写地址".equals(ShadowToast.getTextOfLatestToast()));
		final Spinner delivery = (Spinner) account.findViewById(R.id.delivery);
		waitUntil(() -> delivery.getCount() == 3);
		account.findViewById(R.id.post).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(account.getString(R.string.account_info), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// 购物车是空的：服务器不接受订单，对话框关闭，留在本页
		login("test", "123456");
		DbManager.ClearProduct();
		account = Robolectric.setupActivity(AccountActivity.class);
		waitFreight("￥10.0");
		post(1);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		waitUntil(() -> !dialog.isShowing());
		assertNull(shadowOf(account).getNextStartedActivity());
		assertFalse(account.isFinishing());
	}

	/** 与商品页“兑换”按钮一样打开：商品和 Type 1 */
	private void exchange(String pid) throws Exception {
		ProductBean product = Parse.ParseProduct(HttpTookit.doGet(UrlAddr.ProductDetial("1", pid), true)).get(0);
		product.setGoodNum(1);
		Intent intent = new Intent().putExtra("product", product).putExtra("Type", 1);
		account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		waitFreight("￥10.0");
		assertEquals("1件", text(R.id.num));
		assertEquals("￥0.0", text(R.id.price));
		assertEquals("￥10.0", text(R.id.all_price));
		post(1);
	}

	@Test
	public void pointsExchangeDeductsPointsOrSaysThereAreTooFew() throws Exception {
		login("test", "123456");
		exchange("501");
		assertEquals(OrderListActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("200", login("test", "123456").getIntegral());

		// 还剩 200 积分，兑换要 800 积分的商品
		exchange("503");
		waitUntil(() -> "积分兑换失败，您是否有足够的积分兑换".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(account).getNextStartedActivity());
		assertEquals("200", login("test", "123456").getIntegral());
	}
}
