package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.push.DBControler;
import com.fenvatro.push.PushService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 启动页：注册推送设备、检查版本、进入引导页或主页 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ShopTestCase {
	private WelcomeActivity activity;

	private Intent next() throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private Dialog dialogWith(final String message) throws Exception {
		// 对话框可能由应用线程显示：等它真正显示出来
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && message.equals(
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void sameVersionOpensGuideOnFirstStartThenHost() throws Exception {
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(PushService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		DBControler db = new DBControler(activity);
		assertEquals(activity.getString(R.string.AppId), db.GetDevice().getId());
		db.close();
		assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());

		MyApp.getInstance().setOpenTime();
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(HostActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void newVersionAsksToUpdateAndCancelGoesOn() throws Exception {
		server.setVersion("2");
		MyApp.getInstance().setOpenTime();
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		Dialog dialog = dialogWith("发现新版本，是否下载更新？");
		((Button) dialog.findViewById(R.id.negativeButton)).performClick();
		assertEquals(HostActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void updateDownloadsThePackageForTheInstaller() throws Exception {
		server.setVersion("2");
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		((Button) dialogWith("发现新版本，是否下载更新？").findViewById(R.id.positiveButton)).performClick();
		Intent install = next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void unreachableServerSaysSoAndGoesOn() throws Exception {
		server.stop();
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		// 出错时调用 Access()，2 秒后照样进入下一页；不再另外弹出重试框（取消会再进一次下一页）
		assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("获取软件信息失败", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noNetworkSaysSo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		assertNotNull(dialogWith("当前网络连接不可用"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
