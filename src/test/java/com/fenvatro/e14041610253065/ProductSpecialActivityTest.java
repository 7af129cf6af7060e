package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** 限时抢购：每行剩余时间，点行或抢购按钮进入商品 */
@RunWith(RobolectricTestRunner.class)
public class ProductSpecialActivityTest extends CatalogueTestCase {

	/** 等这一行的倒计时线程显示出剩余时间，返回“天时时分分秒秒” */
	private static String remaining(final View row) throws Exception {
		waitUntil(() -> text(row, R.id.second02).length() > 0);
		StringBuilder s = new StringBuilder();
		for (int id : new int[] { R.id.day01, R.id.hour01, R.id.hour02, R.id.minute01, R.id.minute02 })
			s.append(text(row, id));
		return s.toString();
	}

	/** 等这一行显示出剩余时间，返回时间标题的图 */
	private static int style(View row) throws Exception {
		remaining(row);
		return shadowOf(row.findViewById(R.id.time_title).getBackground()).getCreatedFromResId();
	}

	@Test
	public void flashSaleRowsCountDownAndOpenTheProduct() throws Exception {
		// 首页“商品秒杀”栏目给的参数
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), ProductSpecialActivity.class);
		ProductSpecialActivity a = open(ProductSpecialActivity.class, intent);
		ListView list = shownList(a);
		assertEquals("商品秒杀", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(3, list.getCount());
		View row = row(list, 0);
		assertEquals("移动电源秒杀", text(row, R.id.name));
		assertEquals("会员价：49.00", text(row, R.id.vipprice));
		// 进行中的距结束 2 小时 59 分，未开始的距开始 1 小时 59 分
		assertEquals("00259", remaining(row));
		assertEquals("00159", remaining(row(list, 2)));
		// 进行中和未开始的样式不同
		assertEquals(R.drawable.column02_text, style(row));
		assertEquals(R.drawable.column01_text, style(row(list, 2)));

		Button buy = (Button) row.findViewById(R.id.buy);
		assertEquals("立即抢购", buy.getText().toString());
		buy.performClick();
		assertEquals("202", shadowOf(a).getNextStartedActivity().getStringExtra("pid"));
		Intent product = click(a, list, 1);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("201", product.getStringExtra("pid"));

		Button close = (Button) a.findViewById(R.id.ms_product_btn);
		assertEquals("秒杀秘籍", close.getText().toString());
		close.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavingTheScreenUnregistersItsSettingsObserver() throws Exception {
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), ProductSpecialActivity.class);
		ActivityController<ProductSpecialActivity> c = Robolectric.buildActivity(ProductSpecialActivity.class, intent).setup();
		shownList(c.get());
		ShadowContentResolver resolver = shadowOf(c.get().getContentResolver());
		assertEquals(1, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
		c.pause().stop().destroy();
		assertEquals(0, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		Intent intent = fromHome("SpikeGoods").setClass(RuntimeEnvironment.getApplication(), ProductSpecialActivity.class);
		assertEquals(3, shownList(retried(ProductSpecialActivity.class, intent)).getCount());
	}
}
