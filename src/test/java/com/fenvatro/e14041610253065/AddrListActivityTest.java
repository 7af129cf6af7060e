package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 收货地址列表：从会员中心打开，列出用户的地址 */
@RunWith(RobolectricTestRunner.class)
public class AddrListActivityTest extends ShopTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersAddresses() throws Exception {
		login("test", "123456");
		AddrListActivity addrs = Robolectric.setupActivity(AddrListActivity.class);
		final ListView list = (ListView) addrs.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("收货地址", text(addrs.getWindow().getDecorView(), R.id.title));
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("收货人：张三", text(first, R.id.consignee));
		assertEquals("电话：0571-88888888", text(first, R.id.phonecode));
		assertEquals("手机：13800138000", text(first, R.id.phonemobile));
		assertEquals("浙江省杭州市西湖区文三路100号", text(first, R.id.addr));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("收货人：李四", text(second, R.id.consignee));
		assertEquals(View.GONE, second.findViewById(R.id.phonecode).getVisibility());
		// 不是选择地址时，点击不返回
		list.performItemClick(second, 1, 1);
		assertFalse(addrs.isFinishing());
	}

	@Test
	public void newUserHasNoAddressAndLoggedOutCloses() throws Exception {
		assertTrue(Robolectric.buildActivity(AddrListActivity.class).create().get().isFinishing());
		Parse.ParseRegister(HttpTookit.doGet(UrlAddr.Register("1", "newbie", "654321", "13700137000", "new@example.com"), true));
		login("newbie", "654321");
		AddrListActivity addrs = Robolectric.setupActivity(AddrListActivity.class);
		final View nodata = addrs.findViewById(R.id.nodata);
		waitUntil(() -> nodata.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, addrs.findViewById(R.id.list).getVisibility());
	}
}
