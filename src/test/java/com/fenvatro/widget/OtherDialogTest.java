package com.fenvatro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharePage;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.LoginActivity;
import com.fenvatro.e14041610253065.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 更多菜单（OtherDialog）：分享、收藏 */
@RunWith(RobolectricTestRunner.class)
public class OtherDialogTest extends ShopTestCase {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final String down = "http://shop.example/down.aspx?appid=14041610253065";
	private final String[] content = { "男士纯棉衬衫", "199.00",
			"http://localhost/img/p101_a.png,http://localhost/img/p101_b.png", "101", down };

	private OtherDialog show() {
		OtherDialog dialog = new OtherDialog(activity, 60, 0, content);
		dialog.show();
		return dialog;
	}

	@After
	public void logout() {
		MyApp.getInstance().setUser(null);
	}

	@Test
	public void shareOpensTheSharePageWithoutTheSdkLogo() {
		OtherDialog dialog = show();
		dialog.findViewById(R.id.sharemore).performClick();
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SharePage.class.getName(), intent.getComponent().getClassName());
		assertEquals("凡沃特商城应用分享：男士纯棉衬衫。下载地址：" + down, intent.getStringExtra("text"));
		assertEquals(new File(MyApp.getInstance().AdCache(), "http://localhost/img/p101_a.png".hashCode() + "_p101_a.png").getPath(),
				intent.getStringExtra("imagePath"));
		assertEquals(down, intent.getStringExtra("url"));

		// 分享页按清单用 LogoGone 定制：标题栏最后的标志隐藏
		SharePage page = Robolectric.buildActivity(SharePage.class, intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup title = (ViewGroup) root.getChildAt(0);
		assertEquals(View.VISIBLE, title.getChildAt(0).getVisibility());
		assertEquals(View.GONE, title.getChildAt(title.getChildCount() - 1).getVisibility());
		assertEquals("分享", ((TextView) root.getChildAt(1)).getText().toString());
	}

	@Test
	public void collectLoggedOutAsksToLogIn() {
		OtherDialog dialog = show();
		dialog.findViewById(R.id.collect).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("对不起，请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void collectLoggedInStoresTheProductOnce() throws Exception {
		login("test", "123456");
		show().findViewById(R.id.collect).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		show().findViewById(R.id.collect).performClick();
		waitUntil(() -> "您已收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));
		// 收藏线程做完就结束
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(OtherDialog.class.getName() + "$")));
	}
}
