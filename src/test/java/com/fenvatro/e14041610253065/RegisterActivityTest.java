package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenvatro.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 会员注册：按顺序校验各项，用户名已存在由服务器拒绝，新用户注册后能登录 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ShopTestCase {
	private RegisterActivity activity;

	/** 填表后点注册，返回提示（checked 为真时先经服务器） */
	private String register(boolean checked, String... values) throws Exception {
		int[] ids = { R.id.username, R.id.phone, R.id.email, R.id.pwd, R.id.confirm };
		for (int i = 0; i < ids.length; i++)
			((EditText) activity.findViewById(ids[i])).setText(values[i]);
		return checked ? submit(activity.findViewById(R.id.register), activity.getString(R.string.register_dialog_msg))
				: toastAfterClick(activity.findViewById(R.id.register));
	}

	@Test
	public void newUserIsStoredAndCanThenLogIn() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		assertEquals("注册成功", register(true, "李四", "13912345678", "lisi@example.com", "lisi2024", "lisi2024"));
		assertTrue(activity.isFinishing());
		assertEquals("李四", login("李四", "lisi2024").getUsername());
		assertEquals(0, login("李四", "123456").getState());
	}

	@Test
	public void checksInTheCodesOrderEachWithItsToast() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		assertEquals(activity.getString(R.string.user_text16), register(false, "李", "1391234", "lisi", "lisi", "lisi2024"));
		assertEquals(activity.getString(R.string.user_text11), register(false, "李四", "1391234", "lisi", "lisi", "lisi2024"));
		assertEquals(activity.getString(R.string.user_text13), register(false, "李四", "13912345678", "lisi", "lisi", "lisi2024"));
		assertEquals(activity.getString(R.string.user_text05),
				register(false, "李四", "13912345678", "lisi@example.com", "lisi", "lisi2024"));
		assertEquals(activity.getString(R.string.user_text17),
				register(false, "李四", "13912345678", "lisi@example.com", "lisi2025", "lisi2024"));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void takenNameIsRefusedByTheServer() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		assertEquals("用户名已存在", register(true, "test", "13912345678", "other@example.com", "abcdef", "abcdef"));
		assertFalse(activity.isFinishing());
		assertEquals(0, login("test", "abcdef").getState());
	}
}
