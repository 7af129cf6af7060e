package com.fenvatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvatro.ConfigBean;
import com.fenvatro.bean.ColumnBean;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.bean.UserBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 服务器各种返回格式读入 bean */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

	@Test
	public void singleObjectReplyIsReadFromFirstDataRow() {
		UserBean user = Parse.ParseLogin("{\"data\":[{\"state\":1,\"msg\":\"ok\",\"uid\":\"7\","
				+ "\"username\":\"test\",\"integral\":\"300\"}]}");
		assertEquals(1, user.getState());
		assertEquals("7", user.getUid());
		assertEquals("300", user.getIntegral());
		assertEquals("", user.getMoney());
		// 缺少必需字段 integral
		assertNull(Parse.ParseLogin("{\"data\":[{\"state\":1}]}"));
		// 服务器不可达时 HttpTookit 返回 null
		assertNull(Parse.ParseLogin(null));
	}

	@Test
	public void listReplyKeepsOrderAndAddsPricePrefixes() {
		ArrayList<ProductListBean> items = Parse.ParseProducts("{\"data\":["
				+ row("1", "茶杯") + "," + row("2", "茶壶") + "]}");
		assertEquals(2, items.size());
		assertEquals("茶壶", items.get(1).getName());
		assertEquals("市场价：12.00", items.get(0).getMarketprice());
		assertEquals("会员价：10.00", items.get(0).getVipprice());
		assertEquals(0, Parse.ParseProducts("{\"data\":[]}").size());
		assertNull(Parse.ParseProducts("error"));
	}

	private String row(String id, String name) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"pic\":\"http://h/img/" + id
				+ ".png\",\"marketprice\":\"12.00\",\"vipprice\":\"10.00\",\"statetime\":\"\","
				+ "\"endtime\":\"\",\"stocks\":\"5\",\"buynum\":\"0\"}";
	}

	@Test
	public void systemConfigHasNoDataWrapper() {
		ConfigBean config = Parse.ParseSystemConfigBean("{\"Version\":\"3\",\"DownUrl\":\"http://h/a.apk\"}");
		assertEquals("3", config.getVersion());
		assertEquals("http://h/a.apk", config.getDownUrl());
		assertNull(Parse.ParseSystemConfigBean("{\"data\":[{\"Version\":\"3\"}]}"));
	}

	@Test
	public void resultOfEmptyDataIsAFailedResult() {
		assertEquals(1, Parse.ParseResult("{\"data\":[{\"state\":1,\"msg\":\"成功\"}]}").getState());
		assertEquals(0, Parse.ParseResult("{\"data\":[]}").getState());
	}

	@Test
	public void columnsComeFromTheAsset() {
		ArrayList<ColumnBean> columns = Parse.ParseColumns(RuntimeEnvironment.getApplication());
		assertEquals(8, columns.size());
		assertEquals("HotGoods", columns.get(0).getName());
		assertEquals(8, columns.get(7).getSortId());
	}
}
