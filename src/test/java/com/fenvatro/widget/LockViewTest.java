package com.fenvatro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 倒计时（LockView）：天、时、分、秒各位 */
@RunWith(RobolectricTestRunner.class)
public class LockViewTest extends ShopTestCase {

	private static String digits(LockView view) {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.day01, R.id.hour01, R.id.hour02, R.id.minute01, R.id.minute02,
				R.id.second01, R.id.second02 })
			sb.append(((TextView) view.views.findViewById(id)).getText());
		return sb.toString();
	}

	@Test
	public void countsDownToTheEndTimeThenShowsZeros() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final LockView view = new LockView(activity);
		// 尚未设置结束时间：已结束，全为 0
		waitUntil(() -> digits(view).equals("0000000"));

		// 构造时即起线程：线程若先于 setEndTime 读到结束时间（0），就停在全 0，换一个重来
		LockView lock = null;
		for (int i = 0; i < 5 && (lock == null || digits(lock).equals("0000000")); i++) {
			final LockView next = new LockView(activity);
			next.setEndTime(System.currentTimeMillis() + ((1 * 24 + 2) * 3600 + 3 * 60 + 4) * 1000L + 900);
			waitUntil(() -> !digits(next).isEmpty());
			lock = next;
		}
		assertTrue(digits(lock), digits(lock).startsWith("102030"));
		assertEquals("天", ((TextView) lock.views.findViewById(R.id.day)).getText().toString());
		// 每秒刷新一次
		String before = digits(lock);
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(Integer.parseInt(digits(lock)) < Integer.parseInt(before));
	}
}
