package com.fenvatro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 新闻首页（空页面）：能打开，没有内容 */
@RunWith(RobolectricTestRunner.class)
public class NewsMainActivityTest extends ShopTestCase {

	@Test
	public void opensEmpty() {
		NewsMainActivity news = Robolectric.setupActivity(NewsMainActivity.class);
		assertFalse(news.isFinishing());
		assertEquals(0, ((ViewGroup) news.findViewById(android.R.id.content)).getChildCount());
	}
}
