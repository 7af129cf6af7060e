package com.velnovex.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 周边商家：按我的位置和分类搜索 1000 米内的商家，查看详情 */
@RunWith(RobolectricTestRunner.class)
public class LBSSearchActivityTest extends ShopTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/** 手机最近一次定位（null：没有定位） */
	private void locate(Double lat, Double lon) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location loc = null;
		if (lat != null) {
			loc = new Location(LocationManager.GPS_PROVIDER);
			loc.setLatitude(lat);
			loc.setLongitude(lon);
		}
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 点列表的第 position 行，返回打开的页面 */
	private static Intent click(android.app.Activity activity, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** 周边商家首页点一个分类，打开搜索结果页并等搜索回调 */
	private LBSSearchActivity search(int position) {
		LBSMainActivity main = Robolectric.setupActivity(LBSMainActivity.class);
		Intent intent = click(main, (ListView) main.findViewById(R.id.list2), position);
		LBSSearchActivity search = Robolectric.buildActivity(LBSSearchActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return search;
	}

	@Test
	public void placesOfACategoryNearbyAreListedNearestFirst() {
		locate(39.914, 116.41);
		LBSMainActivity main = Robolectric.setupActivity(LBSMainActivity.class);
		assertEquals("您当前的位置：纬度39.914，经度116.41",
				((TextView) main.findViewById(R.id.myloacation_text)).getText().toString());
		ListView cls = (ListView) main.findViewById(R.id.list2);
		assertEquals(6, cls.getAdapter().getCount());
		assertEquals("美食", text(cls.getAdapter().getView(0, null, cls), R.id.list2_text));

		LBSSearchActivity search = search(0);
		assertEquals("美食", ((TextView) search.findViewById(R.id.top_title)).getText().toString());
		ListView list = (ListView) search.findViewById(R.id.main1_mainView1_list);
		// 1000 米内三家，前门烤鸭老店（约 2.3 公里）不在其中
		assertEquals(3, list.getAdapter().getCount());
		String[] names = { "老北京烤鸭馆(王府井店)", "胡同涮肉馆", "长安家常菜" };
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], text(list.getAdapter().getView(i, null, list), R.id.main1_list_item_name));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("【美食】", text(first, R.id.main1_list_item_class));
		assertEquals("北京市东城区王府井大街201号", text(first, R.id.main1_list_item_address));

		LBSPoiDetail detail = Robolectric.buildActivity(LBSPoiDetail.class,
				click(search, list, 0)).setup().get();
		assertEquals("老北京烤鸭馆(王府井店)", text(detail.getWindow().getDecorView(), R.id.main2_detail_text1));
		assertEquals("地址：北京市东城区王府井大街201号\n距离：约136米",
				text(detail.getWindow().getDecorView(), R.id.main2_detail_text2));
		assertEquals("电话：010-65120101", text(detail.getWindow().getDecorView(), R.id.main2_detail_text3));
	}

	@Test
	public void nothingNearbySaysSoAndWithoutLocationTheCityIsSearched() {
		locate(23.13, 113.26); // 广州：数据里没有附近的商家
		LBSSearchActivity search = search(0);
		assertEquals("在1000米范围内没有找到相关信息", ShadowToast.getTextOfLatestToast());
		assertTrue(search.isFinishing());

		// 没有定位：在北京市内搜索，详情不显示距离
		locate(null, null);
		search = search(5);
		ListView list = (ListView) search.findViewById(R.id.main1_mainView1_list);
		assertEquals(2, list.getAdapter().getCount());
		LBSPoiDetail detail = Robolectric.buildActivity(LBSPoiDetail.class,
				click(search, list, 0)).setup().get();
		assertEquals("地址：北京市东城区王府井大街138号地下",
				text(detail.getWindow().getDecorView(), R.id.main2_detail_text2));
	}
}
