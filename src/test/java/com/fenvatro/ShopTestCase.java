package com.fenvatro;

import static org.junit.Assert.fail;

import com.fenvatro.MyApp;
import com.fenvatro.bean.UserBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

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
}
