package com.fenvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.fenvatro.MyApp;
import com.fenvatro.bean.UserBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** 测试共用：本机起商城服务器，等待应用自己的线程 */
public abstract class ShopTestCase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(0);
		server.start();
		UrlAddr.ServerUrl = "http://localhost:" + server.getPort();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 在服务器上登录，与 LoginActivity 一样把用户交给 MyApp.setUser */
	public static UserBean login(String username, String pwd) {
		UserBean user = Parse.ParseLogin(HttpTookit.doGet(UrlAddr.Login("1", username, pwd), true));
		MyApp.getInstance().setUser(user);
		return user;
	}

	/** 让主线程和应用线程跑，直到条件成立（最多 15 秒） */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		fail("等待超时");
	}

	/**
	 * 点击提交：如同手机上一样，服务器答复之前应用先显示等待对话框（服务器逐个请求加锁处理，
	 * 等对话框真正显示后才放它答复）；核对对话框文字，等应用线程做完关掉它，返回最新的提示
	 */
	public String submit(View button, String waitMessage) throws Exception {
		final Set<Thread> earlier = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		final Dialog before = ShadowDialog.getLatestDialog();
		synchronized (server) {
			button.performClick();
			waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		}
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(waitMessage, shadowOf(dialog).getMessage().toString());
		waitUntil(() -> !dialog.isShowing());
		// 提交线程做完就结束
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !earlier.contains(t) && t.getClass().getName().startsWith("com.fenvatro.")));
		return ShadowToast.getTextOfLatestToast();
	}

	/** 点击并让主线程跑，返回最新的提示 */
	public static String toastAfterClick(View button) {
		button.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
