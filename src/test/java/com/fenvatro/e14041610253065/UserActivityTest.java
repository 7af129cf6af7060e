package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会员中心：登录返回的资料，各行打开的页面，注销 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest extends ShopTestCase {

	private String text(UserActivity user, int id) {
		return ((TextView) user.findViewById(id)).getText().toString();
	}

	/** 点一行，返回打开的页面 */
	private Intent open(UserActivity user, int list, int row) {
		LinearLayout rows = (LinearLayout) user.findViewById(list);
		rows.getChildAt(row).performClick();
		return shadowOf(user).getNextStartedActivity();
	}

	@Test
	public void showsTheLoginReplyAndRowsOpenTheirScreens() {
		login("test", "123456");
		UserActivity user = Robolectric.setupActivity(UserActivity.class);
		assertEquals("用户名：test", text(user, R.id.text01));
		assertEquals("余额：200.00", text(user, R.id.text02));
		assertEquals("上次登录：2024-03-20 08:00:00", text(user, R.id.text03));
		assertEquals("积分：500", text(user, R.id.text05));

		LinearLayout list01 = (LinearLayout) user.findViewById(R.id.list01);
		assertEquals(4, list01.getChildCount());
		assertEquals("我的收藏", ((TextView) list01.getChildAt(2).findViewById(R.id.text)).getText().toString());
		assertEquals(2, ((LinearLayout) user.findViewById(R.id.list02)).getChildCount());
		assertEquals(OrderListActivity.class.getName(), open(user, R.id.list01, 0).getComponent().getClassName());
		Intent scope = open(user, R.id.list01, 1);
		assertEquals(ScopeListActivity.class.getName(), scope.getComponent().getClassName());
		assertEquals("5", scope.getStringExtra("type"));
		assertEquals("兑换积分", scope.getStringExtra("title_name"));
		assertEquals(CollectionListActivity.class.getName(), open(user, R.id.list01, 2).getComponent().getClassName());
		Intent discuss = open(user, R.id.list01, 3);
		assertEquals(UserDicussActivity.class.getName(), discuss.getComponent().getClassName());
		assertNull(discuss.getStringExtra("pid"));
		assertEquals(ModifyActivity.class.getName(), open(user, R.id.list02, 0).getComponent().getClassName());
		assertEquals(AddrListActivity.class.getName(), open(user, R.id.list02, 1).getComponent().getClassName());
	}

	@Test
	public void logoutShowsLoginInTheTabAgain() {
		login("test", "123456");
		HostActivity host = Robolectric.setupActivity(HostActivity.class);
		((RadioGroup) host.findViewById(R.id.tabs)).check(R.id.tab04);
		UserActivity user = (UserActivity) host.getLocalActivityManager().getCurrentActivity();
		user.findViewById(R.id.logout).performClick();
		assertNull(MyApp.getInstance().getLoginUser());
		// 结果 2 由测试交给框架（Robolectric 不投递 createPendingResult 的结果）
		host.onActivityResult(0, 2, null);
		assertEquals(LoginActivity.class, host.getLocalActivityManager().getCurrentActivity().getClass());
	}
}
