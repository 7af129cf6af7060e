package com.fenvatro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import pushserver.PushServer;

/** 推送：启动页启动推送服务，连上推送服务器，收到的消息显示为通知 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends ShopTestCase {
	/** PushService 写死的端口 */
	private static final int PUSH_PORT = 9900;
	private final Application app = RuntimeEnvironment.getApplication();
	private PushServer push;
	private ServiceController<PushService> service;
	private ShadowAlarmManager alarms;

	@After
	public void stopPush() throws Exception {
		if (service != null)
			service.destroy();
		if (push != null)
			push.stop();
		joinServiceThreads();
	}

	/** 服务的线程都已结束 */
	private static void joinServiceThreads() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(PushService.class.getName() + "$")) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	/** 像用户打开应用：启动页登记设备并启动推送服务 */
	private void openApp() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION);
		final WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		Intent intent = shadowOf(welcome).getNextStartedService();
		waitUntil(() -> shadowOf(welcome).getNextStartedActivity() != null);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		service = Robolectric.buildService(PushService.class, intent).create();
	}

	/** 闹钟响：等服务的线程做完这一步、定好下一次闹钟 */
	private void fire() throws Exception {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
	}

	@Test
	public void messagesAreNotifiedOnceAndATapOpensTheApp() throws Exception {
		push = new PushServer(PUSH_PORT);
		push.start();
		openApp();
		fire(); // 取服务器列表
		fire(); // 连接
		fire(); // 请求消息，开始接收
		waitUntil(() -> push.getConfirmed().size() == 2);
		ShadowNotificationManager nm = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// 三条消息中 1001 重复：只通知两次，没有标题的用默认标题
		assertEquals(2, nm.size());
		Notification first = nm.getNotification(0);
		assertEquals("新品上架", shadowOf(first).getContentTitle());
		assertEquals("春季新款女装已到店，欢迎选购", shadowOf(first).getContentText());
		assertEquals("优惠通知", shadowOf(nm.getNotification(1)).getContentTitle());
		assertEquals("全场满100元减20元，本周末截止", shadowOf(nm.getNotification(1)).getContentText());

		// 点击通知：PushControler.GetPush 打开应用
		first.contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());

		// 服务停止：不再定闹钟唤醒设备
		service.destroy();
		service = null;
		joinServiceThreads();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void withoutDeviceNothingRunsAndUnreachableServerIsTriedAgain() throws Exception {
		// 还没有登记设备：服务自行停止，不定闹钟
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Robolectric.buildService(PushService.class).create().destroy();
		assertNull(alarms.peekNextScheduledAlarm());

		openApp();
		fire(); // 推送服务器未启动：取列表失败，稍后再试
		push = new PushServer(PUSH_PORT);
		push.start();
		fire();
		fire();
		fire();
		waitUntil(() -> push.getConfirmed().size() == 2);
	}
}
