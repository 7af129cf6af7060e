package com.fenvatro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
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

	/** 让倒计时走一秒 */
	private static boolean tick() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return true;
	}

	/** 构造时的线程还没有时间可倒计时，已停下（全为 0） */
	private static LockView stopped(Activity activity) throws Exception {
		final LockView view = new LockView(activity);
		waitUntil(() -> digits(view).equals("0000000"));
		return view;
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

	@Test
	public void startAndLimitTimesCountFromNowAndTheEndIsTold() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final LockView view = stopped(activity);
		// 时长：从现在起一小时半分钟；显示到窗口时接着倒计时
		view.setstartTime(3630 * 1000L);
		activity.setContentView(view);
		waitUntil(() -> digits(view).startsWith("00100"));
		// 期限：结束与开始之差，也从现在起
		view.setLimitTime(5000, 5000 + 7230 * 1000L);
		waitUntil(() -> tick() && digits(view).startsWith("00200"));
		final int[] ends = { 0 };
		view.setClockListener(new LockView.ClockListener() {
			public void timeEnd() {
				ends[0]++;
			}

			public void remainFiveMinutes() {
			}
		});
		view.setLimitTime(0, 1500);
		waitUntil(() -> tick() && ends[0] == 1 && digits(view).equals("0000000"));
	}

	@Test
	public void leavingTheWindowDropsTheObserverAndComingBackGoesOn() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final LockView view = stopped(activity);
		view.setEndTime(System.currentTimeMillis() + 3600 * 1000L);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		int observers = resolver.getContentObservers(Settings.System.CONTENT_URI).size();
		activity.setContentView(view);
		waitUntil(() -> !digits(view).equals("0000000"));
		// 离开窗口：注销时间格式监听
		((ViewGroup) view.getParent()).removeView(view);
		assertEquals(observers - 1, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
		final String shown = digits(view);
		// 回到窗口：重新监听，接着倒计时
		activity.setContentView(view);
		assertEquals(observers, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
		waitUntil(() -> tick() && !digits(view).equals(shown));
	}
}
