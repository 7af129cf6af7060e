package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 秒杀、团购：每行倒计时到开始或结束，倒计时结束时刷新 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest extends CatalogueTestCase {

	private static String clock(View row) {
		return text(row, R.id.remaintime);
	}

	@Test
	public void seckillRowsCountDownAndOpenTheProduct() throws Exception {
		GroupActivity a = open(GroupActivity.class, fromHome("SpikeGoods"));
		ListView list = shownList(a);
		assertEquals("商品秒杀", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(3, list.getCount());
		View row = row(list, 0);
		assertEquals("移动电源秒杀", text(row, R.id.tv_title));
		assertEquals("原价：99.00元", text(row, R.id.tv_price));
		assertEquals("秒杀价：49.00元", text(row, R.id.tv_groupprice));
		assertEquals(View.GONE, row.findViewById(R.id.tv_num).getVisibility());
		// 进行中：距结束不到 3 小时；未开始：距开始不到 2 小时
		assertTrue(clock(row), clock(row).startsWith("02:59:"));
		assertTrue(clock(row(list, 2)).startsWith("01:59:"));
		assertEquals(R.drawable.column02,
				shadowOf(row(list, 2).findViewById(R.id.rl_item_top).getBackground()).getCreatedFromResId());
		// 未开始的行复用来显示进行中的商品：不再带“未开始”标记
		View reused = list.getAdapter().getView(0, row(list, 2), list);
		assertEquals(R.drawable.column01_text,
				shadowOf(reused.findViewById(R.id.img_flag).getBackground()).getCreatedFromResId());

		Intent product = click(a, list, 2);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("203", product.getStringExtra("pid"));
	}

	@Test
	public void teamBuyingShowsBuyersAndRefreshesWhenACountdownEnds() throws Exception {
		GroupActivity a = open(GroupActivity.class, fromHome("TeamBuying"));
		ListView list = shownList(a);
		assertEquals(3, list.getCount());
		View first = row(list, 0);
		assertEquals("普洱茶饼团购", text(first, R.id.tv_title));
		assertEquals("￥：128.00元", text(first, R.id.tv_groupprice));
		assertEquals("56件已购买", text(first, R.id.tv_num));
		assertTrue(clock(first).startsWith("1天23:59:"));

		// 显示中的“进口巧克力团购”5 小时后开团：时钟走到 0 时列表刷新，重新按开始、结束时间倒计时
		list.setSelection(2);
		ShadowLooper.idleMainLooper();
		View shown = list.getChildAt(2 - list.getFirstVisiblePosition());
		assertEquals("进口巧克力团购", text(shown, R.id.tv_title));
		ShadowLooper.idleMainLooper(299, TimeUnit.MINUTES);
		assertTrue(clock(shown).startsWith("00:00:") || clock(shown).startsWith("00:01:"));
		ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
		shown = list.getChildAt(2 - list.getFirstVisiblePosition());
		assertTrue(clock(shown), clock(shown).startsWith("04:5"));
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		assertEquals(3, shownList(retried(GroupActivity.class, fromHome("SpikeGoods"))).getCount());
	}
}
