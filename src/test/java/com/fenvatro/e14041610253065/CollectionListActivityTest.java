package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** 我的收藏：商品页收藏的商品分页列出，点开商品，长按确认后删除 */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest extends ShopTestCase {
	private CollectionListActivity activity;
	private ListView list;

	/** 与商品页的收藏一样，在服务器上收藏商品 */
	private void collect(String uid, String... pids) {
		for (String pid : pids)
			assertEquals("收藏成功", Parse.ParseRegister(HttpTookit.doGet(
					UrlAddr.SetCollection("1", uid, "商品" + pid, pid), true)).getMsg());
	}

	private void open() throws Exception {
		activity = Robolectric.setupActivity(CollectionListActivity.class);
		list = (ListView) activity.findViewById(R.id.list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
	}

	private int rows() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private String name(int row) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void collectedProductsArePagedAndOpenTheirPage() throws Exception {
		login("test", "123456");
		collect("1", "101", "102", "103", "104", "105", "106", "107", "108", "201", "202", "203", "401");
		collect("2", "501");
		open();
		assertEquals(10, rows());
		assertEquals("普洱茶饼团购", name(0));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("市场价:198.00", ((TextView) first.findViewById(R.id.marketprice)).getText().toString());
		assertEquals("会员价:128.00", ((TextView) first.findViewById(R.id.vipprice)).getText().toString());

		// 滑到底加载第二页
		ShadowLooper.idleMainLooper();
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> rows() == 12);
		assertEquals("男士纯棉衬衫", name(11));
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("pid"));
	}

	/** 长按一行并确认删除 */
	private void deleteRow(int row) {
		View v = list.getAdapter().getView(row, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, v, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.collection_delete), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void longPressAsksThenTheServerDeletesAndTheRowGoes() throws Exception {
		login("test", "123456");
		collect("1", "101", "105", "107");
		open();
		deleteRow(1);
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows());
		assertEquals("每日坚果礼盒", name(0));
		assertEquals("男士纯棉衬衫", name(1));
		assertEquals(2, Parse.ParseCollection(HttpTookit.doGet(UrlAddr.GetCollection("1", "1", 10, 1), true)).size());

		// 已退出登录：提示并打开登录页
		MyApp.getInstance().setUser(null);
		deleteRow(0);
		ShadowLooper.idleMainLooper();
		assertEquals("对不起，请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, rows());
	}

	@Test
	public void noCollectionsSaySoAndAnUnreachableServerOffersRetry() throws Exception {
		login("test", "123456");
		open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
		assertEquals(0, rows());

		server.stop();
		open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
		server = new ShopServer(0);
		server.start();
		UrlAddr.ServerUrl = "http://localhost:" + server.getPort();
		collect("1", "108");
		activity.findViewById(R.id.error).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("西湖龙井", name(0));
	}
}
