package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 商品分类：一级分类、下一级、末级进入商品列表 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest extends CatalogueTestCase {

	@Test
	public void categoriesOpenTheNextLevelThenTheProductList() throws Exception {
		ClassifyActivity top = open(ClassifyActivity.class, new Intent());
		ListView list = shownList(top);
		assertEquals("商品分类", ((TextView) top.findViewById(R.id.title)).getText().toString());
		assertEquals(3, list.getCount());
		assertEquals("服装", text(row(list, 0), R.id.name));
		assertEquals("食品", text(row(list, 2), R.id.name));

		Intent next = click(top, list, 2);
		assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("ccid"));
		ClassifyActivity sub = open(ClassifyActivity.class, next);
		list = shownList(sub);
		assertEquals(2, list.getCount());
		Intent products = click(sub, list, 1);
		assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("茶叶", products.getStringExtra("title_name"));
		assertEquals("32", products.getStringExtra("classId"));
		assertEquals("1", products.getStringExtra("type"));
		assertEquals("1", products.getStringExtra("sortField"));

		// 不在主框架里时返回键关闭本页（在框架里回到首页，见 HostActivityTest）
		sub.findViewById(R.id.back).performClick();
		assertTrue(sub.isFinishing());
	}

	@Test
	public void emptyLevelShowsNoDataAndUnreachableServerShowsErrorWithRetry() throws Exception {
		ClassifyActivity leaf = open(ClassifyActivity.class, new Intent().putExtra("ccid", "11"));
		waitShown(leaf, R.id.nodata);

		assertEquals(3, shownList(retried(ClassifyActivity.class, new Intent())).getCount());
	}
}
