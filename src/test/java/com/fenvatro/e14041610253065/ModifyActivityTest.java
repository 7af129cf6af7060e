package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 修改密码：服务器核对原密码，改后退出登录，此后只有新密码能登录 */
@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest extends ShopTestCase {
	private ModifyActivity activity;

	/** 填表后点修改，返回提示（checked 为真时先经服务器） */
	private String modify(boolean checked, String oldpwd, String newpwd, String confirm) throws Exception {
		((EditText) activity.findViewById(R.id.oldpwd)).setText(oldpwd);
		((EditText) activity.findViewById(R.id.newpwd)).setText(newpwd);
		((EditText) activity.findViewById(R.id.confirm)).setText(confirm);
		return checked ? submit(activity.findViewById(R.id.modify), activity.getString(R.string.dialog_msg))
				: toastAfterClick(activity.findViewById(R.id.modify));
	}

	@Test
	public void newPasswordIsStoredAndTheUserLoggedOut() throws Exception {
		login("test", "123456");
		activity = Robolectric.setupActivity(ModifyActivity.class);
		assertEquals(activity.getString(R.string.modify_success), modify(true, "123456", "abc12345", "abc12345"));
		assertNull(MyApp.getInstance().getLoginUser());
		assertTrue(activity.isFinishing());
		assertEquals(0, login("test", "123456").getState());
		assertEquals(1, login("test", "abc12345").getState());
	}

	@Test
	public void inputsAreCheckedAndAWrongOldPasswordIsRefused() throws Exception {
		login("test", "123456");
		activity = Robolectric.setupActivity(ModifyActivity.class);
		assertEquals(activity.getString(R.string.user_text19), modify(false, "12345", "abc12345", "abc12345"));
		assertEquals(activity.getString(R.string.user_text20), modify(false, "123456", "abc", "abc"));
		assertEquals(activity.getString(R.string.user_text17), modify(false, "123456", "abc12345", "abc12346"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("原密码错误", modify(true, "654321", "abc12345", "abc12345"));
		assertNotNull(MyApp.getInstance().getLoginUser());
		assertFalse(activity.isFinishing());
		assertEquals(1, login("test", "123456").getState());
	}

	@Test
	public void closesAtOnceWhenLoggedOut() {
		assertTrue(Robolectric.buildActivity(ModifyActivity.class).create().get().isFinishing());
	}
}
