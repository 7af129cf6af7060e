package com.fenvatro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.AdBean;
import com.fenvatro.e14041610253065.ProductListActivity;
import com.fenvatro.e14041610253065.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 旧首页：广告、栏目（秒杀、团购进商品列表）、搜索 */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest extends ShopTestCase {

	private static Intent click(OldMainActivity main, GridView grid, int position, String tag) {
		View cell = grid.getAdapter().getView(position, null, grid);
		assertEquals(tag, cell.getTag(R.id.btn));
		grid.performItemClick(cell, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void adsColumnsAndSearchOpenTheirOwnTargets() throws Exception {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<OldMainActivity> c = Robolectric.buildActivity(OldMainActivity.class).setup();
		OldMainActivity main = c.get();
		final Gallery gallery = (Gallery) main.findViewById(R.id.focusGallery);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		waitUntil(() -> ((AdBean) gallery.getSelectedItem()).getSrc() != null && pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		String src = ((AdBean) gallery.getSelectedItem()).getSrc();
		final File img = new File(MyApp.getInstance().AdCache(), src.hashCode() + "_" + src.substring(src.lastIndexOf("/") + 1));
		waitUntil(() -> img.exists());

		Intent hot = click(main, (GridView) pager.getChildAt(0), 0, "HotGoods");
		assertEquals(ProductListActivity.class.getName(), hot.getComponent().getClassName());
		assertNull(hot.getStringExtra("title_name"));
		Intent spike = click(main, (GridView) pager.getChildAt(1), 0, "SpikeGoods");
		assertEquals(ProductListActivity.class.getName(), spike.getComponent().getClassName());
		assertEquals("2", spike.getStringExtra("type"));
		assertEquals("秒杀秘籍", spike.getStringExtra("ms_product_name"));
		Intent team = click(main, (GridView) pager.getChildAt(1), 1, "TeamBuying");
		assertEquals(ProductListActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("商品团购", team.getStringExtra("title_name"));

		// 搜索：空词只提示；有词进普通商品列表
		main.findViewById(R.id.search).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.search_et)).setText("衬衫");
		main.findViewById(R.id.search).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals("衬衫", search.getStringExtra("productName"));
		assertEquals("1", search.getStringExtra("type"));

		// 关闭界面：自动滚动的定时器线程结束
		c.pause().stop().destroy();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("Timer")) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
	}
}
