package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.CartBean;
import com.fenvatro.db.DbManager;
import com.fenvatro.util.UrlAddr;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 购物车：本地的购物车商品、数量与合计，去结算 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest extends ShopTestCase {

	/** 与商品页“加入购物车”一样写入一行 */
	private static void addToCart(String pid, String title, double price, String pic, String skuId, String sku, int num) {
		DbManager.InsertProduct(pid, title, price, UrlAddr.ServerUrl + "/img/" + pic + ".png", skuId, sku, num, "1");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** 屏幕上列表的第 i 行 */
	private static View row(ListView list, int i) {
		ShadowLooper.idleMainLooper();
		return list.getChildAt(i);
	}

	/** 列表底部的合计与结算 */
	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static ListView shown(CartActivity cart) throws Exception {
		final ListView list = (ListView) cart.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void linesChangeQuantityTotalAndAreDeleted() throws Exception {
		addToCart("107", "每日坚果礼盒", 68.00, "p107_a", "", "", 999);
		addToCart("101", "男士纯棉衬衫", 159.00, "p101_a", "1011", "白色", 1);
		CartActivity cart = Robolectric.setupActivity(CartActivity.class);
		ListView list = shown(cart);
		// 两行加底部合计
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1000件", text(footer(list), R.id.num));
		assertEquals("￥68091.0", text(footer(list), R.id.price));
		View shirt = row(list, 0);
		assertEquals("男士纯棉衬衫", text(shirt, R.id.title));
		assertEquals("白色", text(shirt, R.id.sku_name));
		assertEquals("商品编号：101", text(shirt, R.id.pid));
		assertEquals("￥159.0", text(shirt, R.id.price));
		// 数量在 1 到 999 之间
		shirt.findViewById(R.id.reduce).performClick();
		assertEquals("1000件", text(footer(list), R.id.num));
		shirt.findViewById(R.id.increase).performClick();
		View nuts = row(list, 1);
		nuts.findViewById(R.id.increase).performClick();
		assertEquals("1001件", text(footer(list), R.id.num));
		assertEquals("￥68250.0", text(footer(list), R.id.all_price));
		assertEquals("2", text(row(list, 0), R.id.num));
		// 数量存入购物车表
		for (CartBean line : DbManager.GetProducts())
			assertEquals(line.getId().equals("101") ? 2 : 999, line.getNum());

		shirt.performClick();
		Intent product = shadowOf(cart).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("101", product.getStringExtra("pid"));

		// 长按询问后删除
		shirt.performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cart.getString(R.string.cart_delete), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("999件", text(footer(list), R.id.num));
		assertEquals(1, DbManager.GetProducts().size());
		row(list, 0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.nodata).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void totalWhereTheLocaleWritesADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			addToCart("101", "男士纯棉衬衫", 159.50, "p101_a", "1011", "白色", 1);
			ListView list = shown(Robolectric.setupActivity(CartActivity.class));
			assertEquals("￥159.5", text(footer(list), R.id.all_price));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void accountNeedsLoginAndShoppingGoesToCategories() throws Exception {
		CartActivity empty = Robolectric.setupActivity(CartActivity.class);
		final View nodata = empty.findViewById(R.id.nodata);
		waitUntil(() -> nodata.getVisibility() == View.VISIBLE);

		addToCart("104", "女士针织开衫", 99.00, "p104_a", "", "", 1);
		HostActivity host = Robolectric.setupActivity(HostActivity.class);
		RadioGroup tabs = (RadioGroup) host.findViewById(R.id.tabs);
		tabs.check(R.id.tab03);
		CartActivity cart = (CartActivity) host.getLocalActivityManager().getCurrentActivity();
		footer(shown(cart)).findViewById(R.id.account).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(cart.getString(R.string.login_text), ShadowToast.getTextOfLatestToast());
		// 购物车向框架发送 2（Robolectric 不投递 createPendingResult 的结果，直接交给框架）：切到会员页
		host.onActivityResult(0, 2, null);
		assertEquals(LoginActivity.class, host.getLocalActivityManager().getCurrentActivity().getClass());

		login("test", "123456");
		tabs.check(R.id.tab03);
		cart = (CartActivity) host.getLocalActivityManager().getCurrentActivity();
		footer(shown(cart)).findViewById(R.id.account).performClick();
		assertEquals(AccountActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// “去逛逛”发送 3：切到分类页
		cart.findViewById(R.id.shopping).performClick();
		host.onActivityResult(0, 3, null);
		assertEquals(R.id.tab02, tabs.getCheckedRadioButtonId());
		assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof ClassifyActivity);
	}
}
