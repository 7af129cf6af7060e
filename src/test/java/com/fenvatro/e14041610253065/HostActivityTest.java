package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 主框架：五个标签页在框架内显示 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest extends ShopTestCase {

	private Class<?> shown(HostActivity host) {
		return host.getLocalActivityManager().getCurrentActivity().getClass();
	}

	@Test
	public void tabsShowTheirScreensInside() {
		HostActivity host = Robolectric.setupActivity(HostActivity.class);
		RadioGroup tabs = (RadioGroup) host.findViewById(R.id.tabs);
		assertEquals(MainActivity.class, shown(host));
		tabs.check(R.id.tab02);
		assertEquals(ClassifyActivity.class, shown(host));
		tabs.check(R.id.tab03);
		assertEquals(CartActivity.class, shown(host));
		tabs.check(R.id.tab04);
		assertEquals(LoginActivity.class, shown(host));
		tabs.check(R.id.tab05);
		assertEquals(MoreActivity.class, shown(host));
		// 框架里只有当前标签页的界面
		ViewGroup content = (ViewGroup) host.findViewById(android.R.id.tabcontent);
		assertEquals(1, content.getChildCount());
		assertEquals(host.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(),
				content.getChildAt(0));

		UserBean user = new UserBean();
		user.setUid("1");
		MyApp.getInstance().setUser(user);
		tabs.check(R.id.tab04);
		assertEquals(UserActivity.class, shown(host));

		// 子页面返回 1：回到首页（Robolectric 不投递 createPendingResult 的结果，直接交给框架）
		host.onActivityResult(0, 1, null);
		assertEquals(R.id.tab01, tabs.getCheckedRadioButtonId());
		assertEquals(MainActivity.class, shown(host));
	}
}
