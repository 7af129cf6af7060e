package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 会员登录：空项提示、服务器校验密码、登录后进会员中心、记住密码 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ShopTestCase {

	/** 填表、点登录，等登录线程做完，返回提示 */
	private String login(LoginActivity login, String username, String pwd, boolean remember) throws Exception {
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		((CheckBox) login.findViewById(R.id.remember)).setChecked(remember);
		return submit(login.findViewById(R.id.login), login.getString(R.string.login_dialog_msg));
	}

	private String field(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void rightPasswordOpensUserCentreInTheTab() throws Exception {
		HostActivity host = Robolectric.setupActivity(HostActivity.class);
		((RadioGroup) host.findViewById(R.id.tabs)).check(R.id.tab04);
		LoginActivity login = (LoginActivity) host.getLocalActivityManager().getCurrentActivity();
		login(login, "test", "123456", false);
		assertEquals("1", MyApp.getInstance().getLoginUser().getUid());
		// Robolectric 下框架内的页面没有 getParent()，代码走 finish()；结果 2 由测试交给框架
		assertTrue(login.isFinishing());
		host.onActivityResult(0, 2, null);
		UserActivity user = (UserActivity) host.getLocalActivityManager().getCurrentActivity();
		assertEquals("用户名：test", ((TextView) user.findViewById(R.id.text01)).getText().toString());
	}

	@Test
	public void rememberFillsBothFieldsNextTimeAndUntickedClearsThem() throws Exception {
		login(Robolectric.setupActivity(LoginActivity.class), "test", "123456", true);
		LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("test", field(next, R.id.username));
		assertEquals("123456", field(next, R.id.pwd));
		login(next, "test", "123456", false);
		next = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("", field(next, R.id.username));
		assertEquals("", field(next, R.id.pwd));
	}

	@Test
	public void emptyFieldsAreAskedForBeforeAnyRequest() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText("  ");
		assertEquals(login.getString(R.string.user_text02), toastAfterClick(login.findViewById(R.id.login)));
		((EditText) login.findViewById(R.id.username)).setText("test");
		assertEquals(login.getString(R.string.user_text05), toastAfterClick(login.findViewById(R.id.login)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongPasswordOrUnknownUserShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("用户名或密码错误", login(login, "test", "654321", true));
		assertNull(MyApp.getInstance().getLoginUser());
		assertFalse(login.isFinishing());
		// 每次重试用新页面：同一页面上一次的线程做完前点的登录会被代码跳过
		assertEquals("用户名或密码错误", login(Robolectric.setupActivity(LoginActivity.class), "nobody", "123456", true));
		assertNull(MyApp.getInstance().getLoginUser());
		// 登录失败不记住
		assertEquals("", field(Robolectric.setupActivity(LoginActivity.class), R.id.username));
	}
}
