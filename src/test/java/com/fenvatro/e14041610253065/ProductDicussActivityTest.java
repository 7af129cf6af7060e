package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 商品评论：分页列表、卖家回复、发表评论 */
@RunWith(RobolectricTestRunner.class)
public class ProductDicussActivityTest extends ShopTestCase {
	private ProductDicussActivity activity;
	private ListView list;

	/** 像商品页的评论页签一样带 pid 和 title 打开 */
	private void open(String pid) {
		activity = Robolectric.buildActivity(ProductDicussActivity.class,
				new Intent().putExtra("pid", pid).putExtra("title", "商品")).setup().get();
		list = (ListView) activity.findViewById(R.id.list);
	}

	/** 页面本身的加载中/失败/无数据（列表底部的加载项里也有 loading、error） */
	private View state(int id) {
		ViewGroup frame = (ViewGroup) list.getParent();
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getId() == id)
				return frame.getChildAt(i);
		return null;
	}

	private void waitForRows(final int rows) throws Exception {
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
	}

	private String row(int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void send(String text) {
		((EditText) activity.findViewById(R.id.search_et)).setText(text);
		activity.findViewById(R.id.search).performClick();
	}

	@Test
	public void commentsArePagedWithTheSellersReply() throws Exception {
		open("108");
		assertEquals("商品评论", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		waitForRows(10);
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("孙丽", row(0, R.id.user_review_name));
		assertEquals("新茶上市第一时间就买了。", row(0, R.id.user_review_content));
		assertEquals("2024-04-11 10:00:00", row(0, R.id.user_review_time));
		assertEquals("", row(0, R.id.maijia_review_content));
		assertEquals("卖家回复：明前茶产量少，敬请谅解。", row(5, R.id.maijia_review_content));
		assertEquals("2024-04-06 15:00:00", row(5, R.id.maijia_review_time));

		// 滚到底加载第二页，最后一页不足 10 条时去掉加载项
		list.setSelection(list.getAdapter().getCount() - 1);
		waitForRows(11);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("李明", row(10, R.id.user_review_name));
		assertEquals("卖家回复：感谢支持，欢迎再来！", row(10, R.id.maijia_review_content));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("108", product.getStringExtra("pid"));

		// 发表评论后从第一页重新加载，滚到底又加载第二页
		login("test", "123456");
		send("好茶");
		waitForRows(10);
		list.setSelection(list.getAdapter().getCount() - 1);
		waitForRows(12);
	}

	@Test
	public void aRowReusedForACommentWithoutReplyShowsNoReply() throws Exception {
		open("108");
		waitForRows(10);
		// 列表滚动时把显示过卖家回复（第 6 条）的行拿来显示没有回复的第 1 条
		View reused = list.getAdapter().getView(5, null, list);
		list.getAdapter().getView(0, reused, list);
		assertEquals("", ((TextView) reused.findViewById(R.id.maijia_review_content)).getText().toString());
	}

	@Test
	public void noCommentsAndUnreachableServer() throws Exception {
		login("test", "123456");
		open("102");
		waitUntil(() -> state(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, state(R.id.loading).getVisibility());

		server.stop();
		open("108");
		waitUntil(() -> state(R.id.error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, state(R.id.loading).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// 连不上时发表评论提示失败
		send("不错");
		waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyCommentAndLoggedOutAreRefused() throws Exception {
		open("101");
		waitForRows(1);
		send("");
		waitUntil(() -> "请输入内容！".equals(ShadowToast.getTextOfLatestToast()));
		send("不错");
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void loggedInCommentIsStoredAndShownFirst() throws Exception {
		login("test", "123456");
		open("101");
		waitForRows(1);
		send("第二次买了，还是很好。");
		waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		waitForRows(2);
		assertEquals("test", row(0, R.id.user_review_name));
		assertEquals("第二次买了，还是很好。", row(0, R.id.user_review_content));
		assertEquals("面料很舒服，尺码标准。", row(1, R.id.user_review_content));
		assertEquals("", ((EditText) activity.findViewById(R.id.search_et)).getText().toString());
	}
}
