package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.util.UrlAddr;

import java.lang.ref.SoftReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 商品图片全屏浏览：从点击的那张开始，逐张翻看 */
@RunWith(RobolectricTestRunner.class)
public class PicShowActivityTest extends ShopTestCase {

	/** 当前页显示的是从服务器下载的这张图片（不是占位图） */
	private static boolean shown(ViewPager pager, String url) {
		SoftReference<Bitmap> loaded = MyApp.getInstance().ImageCache.get(url);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			Drawable d = ((ImageView) page.findViewById(R.id.image)).getDrawable();
			if (page.getLeft() == pager.getScrollX() && loaded != null
					&& d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == loaded.get())
				return true;
		}
		return false;
	}

	@Test
	public void pagesThroughAllPhotosFromTheTappedOne() throws Exception {
		String img = UrlAddr.ServerUrl + "/img/";
		// 与 ProductActivity 点击第二张图片时传的一样
		final String[] pics = { img + "p105_a.png", img + "p105_b.png", img + "p105_c.png" };
		Intent intent = new Intent().putExtra("pics", pics).putExtra("position", 1);
		PicShowActivity activity = Robolectric.buildActivity(PicShowActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		waitUntil(() -> shown(pager, pics[1]));

		pager.setCurrentItem(2, false);
		assertEquals(2, pager.getCurrentItem());
		waitUntil(() -> shown(pager, pics[2]));
		pager.setCurrentItem(0, false);
		waitUntil(() -> shown(pager, pics[0]));
	}
}
