package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.util.UrlAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** 关于我们：显示服务器上的商城简介，没有文章标题栏 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ShopTestCase {

	/** 像“更多”页那样打开关于我们 */
	private WebActivity about() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("mode", WebActivity.MODE_ABOUT);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void aboutShowsTheShopsPage() throws Exception {
		WebActivity web = about();
		assertEquals("关于我们", ((TextView) web.findViewById(R.id.title)).getText().toString());
		final View content = web.findViewById(R.id.content);
		waitUntil(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, web.findViewById(R.id.content_top).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.loading).getVisibility());
		String page = shadowOf((WebView) web.findViewById(R.id.article)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.startsWith("<h3>关于凡沃特商城</h3>"));
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		server.stop();
		WebActivity web = about();
		final View error = web.findViewById(R.id.error);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, web.findViewById(R.id.content).getVisibility());

		// 网络恢复后点击重试
		server = new ShopServer(0);
		server.start();
		UrlAddr.ServerUrl = "http://localhost:" + server.getPort();
		error.performClick();
		final View content = web.findViewById(R.id.content);
		waitUntil(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, error.getVisibility());
	}
}
