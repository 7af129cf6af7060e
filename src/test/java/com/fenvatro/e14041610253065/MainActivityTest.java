package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.AdBean;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 首页：广告、栏目、搜索 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopTestCase {

	@Test
	public void adsFromServerAreShownWithTheirImages() throws Exception {
		final Set<Thread> earlier = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		final Gallery gallery = (Gallery) main.findViewById(R.id.focusGallery);
		waitUntil(() -> ((AdBean) gallery.getSelectedItem()).getSrc() != null);
		assertEquals(30000, gallery.getSelectedItemPosition());
		String src = ((AdBean) gallery.getSelectedItem()).getSrc();
		final File img = new File(MyApp.getInstance().AdCache(), src.hashCode() + "_" + src.substring(src.lastIndexOf("/") + 1));
		waitUntil(() -> img.exists());
		// 关闭首页：广告翻页的定时器线程随之结束
		controller.pause().stop().destroy();
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !earlier.contains(t) && t.getName().startsWith("Timer-")));
	}

	@Test
	public void columnsArePagedBySortIdAndOpenTheirScreens() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		waitUntil(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(main.findViewById(R.id.bewrite).getBackground() != null);

		GridView first = (GridView) pager.getChildAt(0);
		assertEquals(4, first.getAdapter().getCount());
		View hot = first.getAdapter().getView(0, null, first);
		assertEquals("HotGoods", hot.getTag(R.id.btn));
		assertEquals("热销商品", ((TextView) hot.findViewById(R.id.text)).getText().toString());
		first.performItemClick(hot, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("热销商品", intent.getStringExtra("title_name"));

		GridView second = (GridView) pager.getChildAt(1);
		View spike = second.getAdapter().getView(0, null, second);
		assertEquals("SpikeGoods", spike.getTag(R.id.btn));
		second.performItemClick(spike, 0, 0);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GroupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("type"));
	}

	@Test
	public void searchNeedsAWord() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.search).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.search_et)).setText("茶");
		main.findViewById(R.id.search).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("茶", intent.getStringExtra("productName"));
	}
}
