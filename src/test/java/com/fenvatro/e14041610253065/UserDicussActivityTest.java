package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的评论：本人在商品页发表的评论及卖家回复 */
@RunWith(RobolectricTestRunner.class)
public class UserDicussActivityTest extends ShopTestCase {

	/** 与商品评论页一样，在服务器上发表评论 */
	private void comment(String uid, String username, String pid, String message) {
		assertEquals(1, Parse.ParseResult(HttpTookit.doGet(
				UrlAddr.setProductreply("1", uid, pid, username, message), true)).getState());
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsOnlyMyCommentsWithTheSellersReplies() throws Exception {
		login("test", "123456");
		comment("1", "test", "108", "茶香浓郁，回购。");
		comment("2", "zhangsan", "101", "颜色和图片一样。");
		UserDicussActivity activity = Robolectric.setupActivity(UserDicussActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("我的评论", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(3, list.getCount());
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("test", text(mine, R.id.user_review_name));
		assertEquals("茶香浓郁，回购。", text(mine, R.id.user_review_content));
		assertEquals("", text(mine, R.id.maijia_review_content));
		View replied = list.getAdapter().getView(2, null, list);
		assertEquals("面料很舒服，尺码标准。", text(replied, R.id.user_review_content));
		assertEquals("2024-03-15 12:00:00", text(replied, R.id.user_review_time));
		assertEquals("卖家回复：感谢您的支持！", text(replied, R.id.maijia_review_content));
		assertEquals("2024-03-15 18:00:00", text(replied, R.id.maijia_review_time));
	}

	@Test
	public void noCommentsSaySo() throws Exception {
		login("zhangsan", "zs8888");
		final UserDicussActivity activity = Robolectric.setupActivity(UserDicussActivity.class);
		waitUntil(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
	}
}
