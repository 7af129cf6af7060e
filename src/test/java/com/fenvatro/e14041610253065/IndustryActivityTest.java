package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 行业资讯：每页 20 条，点开看正文 */
@RunWith(RobolectricTestRunner.class)
public class IndustryActivityTest extends CatalogueTestCase {

	@Test
	public void newsPagedByTwentyAndRowOpensTheArticle() throws Exception {
		IndustryActivity a = open(IndustryActivity.class, fromHome("IndustryInformation"));
		final ListView list = shownList(a);
		assertEquals("行业资讯", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(20, list.getCount() - 1);
		assertEquals("商城客户端新版本发布", text(row(list, 0), R.id.title));
		assertEquals("2024-05-25 09:00:00", text(row(list, 0), R.id.time));
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(22, list.getCount());
		assertEquals("凡沃特商城春季新品上市", text(row(list, 21), R.id.title));

		Intent web = click(a, list, 20);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(2, web.getIntExtra("mode", 0));
		WebActivity article = open(WebActivity.class, web);
		waitShown(article, R.id.content);
		assertEquals("资讯详情", ((TextView) article.findViewById(R.id.title)).getText().toString());
		assertEquals("茶叶市场行情分析", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
		assertEquals("时间：2024-03-10 09:30:00", ((TextView) article.findViewById(R.id.article_time)).getText().toString());
		assertTrue(shadowOf((WebView) article.findViewById(R.id.article)).getLastLoadDataWithBaseURL().data.contains("明前龙井"));
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		assertEquals(21, shownList(retried(IndustryActivity.class, fromHome("IndustryInformation"))).getCount());
		// 服务器上没有的文章
		waitShown(open(WebActivity.class, new Intent().putExtra("mode", 2).putExtra("id", "99")), R.id.error);
	}
}
