package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvatro.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.fenvatro.ShopTestCase.waitUntil;

/** 引导页：三页介绍，关闭或点最后一页进入主页，之后不再显示 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void lastPageOpensHostAndGuideIsDone() throws Exception {
		final GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		final ImageView dot = (ImageView) activity.findViewById(R.id.dot);
		waitUntil(() -> pager.getAdapter() != null && dot.getBackground() != null);
		assertEquals(3, pager.getAdapter().getCount());
		Drawable first = dot.getBackground();
		pager.setCurrentItem(2);
		assertNotSame(first, dot.getBackground());
		// 只有最后一页可点
		View last = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View img = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if (img.hasOnClickListeners())
				last = img;
		}
		last.performClick();
		assertEquals(HostActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(MyApp.getInstance().getOpenTime());
	}

	@Test
	public void closeOpensHost() throws Exception {
		final GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
		final ImageView close = (ImageView) activity.findViewById(R.id.close);
		waitUntil(() -> close.hasOnClickListeners());
		close.performClick();
		assertEquals(HostActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
