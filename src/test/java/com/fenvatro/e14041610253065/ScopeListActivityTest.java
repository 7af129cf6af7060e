package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.util.UrlAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** 积分兑换商品列表：积分商品、所需积分，点击打开商品页 */
@RunWith(RobolectricTestRunner.class)
public class ScopeListActivityTest extends ShopTestCase {

	/** 与会员中心“兑换积分”一样打开 */
	private ScopeListActivity open() {
		Intent intent = new Intent().putExtra("type", "5").putExtra("productName", "").putExtra("classId", "")
				.putExtra("brandId", "").putExtra("sortField", "").putExtra("sortType", "desc")
				.putExtra("timelimit", "").putExtra("title_name", "兑换积分");
		return Robolectric.buildActivity(ScopeListActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsProductsWithTheirPointsOpenTheProduct() throws Exception {
		ScopeListActivity scope = open();
		final ListView list = (ListView) scope.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("兑换积分", ((TextView) scope.findViewById(R.id.title)).getText().toString());
		// 只有积分商品，不足一页时没有分页加载项
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("双肩旅行背包", text(row, R.id.name));
		assertEquals("购买价:89.00", text(row, R.id.vipprice));
		assertEquals("兑换所需积分：450", text(row, R.id.collectiontime));
		list.performItemClick(row, 1, 1);
		Intent product = shadowOf(scope).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("502", product.getStringExtra("pid"));
	}

	@Test
	public void unreachableServerShowsRetry() throws Exception {
		server.stop();
		ScopeListActivity scope = open();
		final ListView list = (ListView) scope.findViewById(R.id.list);
		// 整页的错误提示（列表底部的分页加载项里也有一个 error）
		ViewGroup frame = (ViewGroup) list.getParent();
		View found = null;
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getId() == R.id.error)
				found = frame.getChildAt(i);
		final View error = found;
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		// 服务器恢复后点击重试
		server = new ShopServer(0);
		server.start();
		UrlAddr.ServerUrl = "http://localhost:" + server.getPort();
		error.performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(View.GONE, error.getVisibility());
	}
}
