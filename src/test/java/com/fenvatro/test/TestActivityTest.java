package com.fenvatro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.bean.ProductListBean;
import com.fenvatro.e14041610253065.CatalogueTestCase;
import com.fenvatro.e14041610253065.ProductActivity;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/** 测试界面：抢购列表（ProductSpecialAdapter）和倒计时列表（LockAdapter） */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends CatalogueTestCase {

	@Test
	public void flashSaleListCountsDownAndOpensTheProduct() throws Exception {
		// 用首页“商品秒杀”栏目给的参数
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), TestActivity.class);
		TestActivity a = open(TestActivity.class, intent);
		ListView list = shownList(a);
		assertEquals(3, list.getCount());
		final View row = row(list, 0);
		assertEquals("移动电源秒杀", text(row, R.id.name));
		waitUntil(() -> text(row, R.id.hour02).equals("2"));
		Intent product = click(a, list, 1);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("201", product.getStringExtra("pid"));
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void lockListShowsTheDaysLeftAndItsButtonCloses() throws Exception {
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), TestLockActivity.class);
		TestLockActivity a = open(TestLockActivity.class, intent);
		ListView list = shownList(a);
		assertEquals(3, list.getCount());
		// 不到一天：天数显示 0
		final View row = row(list, 0);
		waitUntil(() -> text(row, R.id.day01).equals("0"));
		assertTrue(row.findViewById(R.id.time_title).getBackground() != null);
		// 每行倒计时到自己的时间：201 六小时后结束，202 三小时后结束，203 两小时后开始
		final Map<String, String> hours = new HashMap<String, String>();
		hours.put("201", "05");
		hours.put("202", "02");
		hours.put("203", "01");
		final List<View> rows = new ArrayList<View>();
		for (int i = 0; i < 3; i++)
			rows.add(row(list, i));
		waitUntil(() -> {
			for (int i = 0; i < 3; i++)
				if (!hours.get(((ProductListBean) list.getItemAtPosition(i)).getId())
						.equals(text(rows.get(i), R.id.hour01) + text(rows.get(i), R.id.hour02)))
					return false;
			return true;
		});
		Button close = (Button) a.findViewById(R.id.ms_product_btn);
		assertEquals("秒杀秘籍", close.getText().toString());
		close.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void lockRowWithoutListenerCountsOnAtFiveMinutesLeft() throws Exception {
		// 没设监听（TestLockActivity 就不设）：剩五分钟的那一秒照常显示
		ProductListBean p = new ProductListBean();
		p.setStatetime(StringUtils.getTimeString(new Date(System.currentTimeMillis() - 3600000)));
		p.setEndtime(StringUtils.getTimeString(new Date(System.currentTimeMillis() + 7200000)));
		ArrayList<ProductListBean> products = new ArrayList<ProductListBean>();
		products.add(p);
		LockAdapter adapter = new LockAdapter(RuntimeEnvironment.getApplication(), products);
		final View row = adapter.getView(0, null, null);
		waitUntil(() -> text(row, R.id.hour02).equals("1"));
		// 在一秒的开头定结束时间，这一秒里就剩 300 秒
		while (System.currentTimeMillis() % 1000 > 300)
			Thread.sleep(10);
		p.setEndtime(StringUtils.getTimeString(new Date(System.currentTimeMillis() + 300000)));
		adapter.getView(0, row, null);
		waitUntil(() -> (text(row, R.id.minute01) + text(row, R.id.minute02)).equals("04"));
	}

	@Test
	public void lockRowGoesOnFromTheStartToTheEndAndTellsTheEnd() throws Exception {
		// 一行两秒内开始、开始后一小时结束；一行两秒内结束
		long now = System.currentTimeMillis();
		ArrayList<ProductListBean> products = new ArrayList<ProductListBean>();
		for (long start : new long[] { now + 2000, now + 2000 - 3600000 }) {
			ProductListBean p = new ProductListBean();
			p.setStatetime(StringUtils.getTimeString(new Date(start)));
			p.setEndtime(StringUtils.getTimeString(new Date(start + 3600000)));
			products.add(p);
		}
		LockAdapter adapter = new LockAdapter(RuntimeEnvironment.getApplication(), products);
		final int[] ends = { 0 };
		adapter.setClockListener(new LockAdapter.ClockListener() {
			public void remainFiveMinutes() {
			}

			public void timeEnd() {
				ends[0]++;
			}
		});
		final View row = adapter.getView(0, null, null);
		adapter.getView(1, null, null);
		// 到了开始时间接着倒计时到结束时间；只有结束的那行告诉监听
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return ends[0] > 0 && (text(row, R.id.hour01) + text(row, R.id.hour02) + text(row, R.id.minute01)).equals("005");
		});
		assertEquals(1, ends[0]);
	}

	@Test
	public void lockListDropsTheTimeObserverOfEachOldAdapterAndWhenClosed() throws Exception {
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), TestLockActivity.class);
		int port = server.getPort();
		server.stop();
		ActivityController<TestLockActivity> c = Robolectric.buildActivity(TestLockActivity.class, intent).setup();
		View error = waitShown(c.get(), R.id.error);
		server = new ShopServer(port);
		server.start();
		// 重试建了新适配器：只留它的监听
		error.performClick();
		ListView list = shownList(c.get());
		ShadowContentResolver resolver = shadowOf(c.get().getContentResolver());
		assertEquals(1, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
		final View row = list.getChildAt(0);
		waitUntil(() -> !text(row, R.id.hour02).isEmpty());
		// 关闭界面：监听注销，各行不再每秒刷新
		c.pause().stop().destroy();
		assertEquals(0, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
		String shown = text(row, R.id.second01) + text(row, R.id.second02);
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(shown, text(row, R.id.second01) + text(row, R.id.second02));
	}
}
