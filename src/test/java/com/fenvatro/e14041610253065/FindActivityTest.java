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

/** 找回密码：校验用户名与邮箱格式，服务器核对二者是否属于同一用户 */
@RunWith(RobolectricTestRunner.class)
public class FindActivityTest extends ShopTestCase {
	private FindActivity activity;

	/** 填表后点找回，返回提示（checked 为真时先经服务器） */
	private String find(boolean checked, String username, String email) throws Exception {
		((EditText) activity.findViewById(R.id.username)).setText(username);
		((EditText) activity.findViewById(R.id.email)).setText(email);
		return checked ? submit(activity.findViewById(R.id.confirm), activity.getString(R.string.dialog_msg))
				: toastAfterClick(activity.findViewById(R.id.confirm));
	}

	@Test
	public void matchingNameAndEmailAreAnsweredAndTheScreenCloses() throws Exception {
		activity = Robolectric.setupActivity(FindActivity.class);
		assertEquals("密码已发送到您的邮箱", find(true, "zhangsan", "zhangsan@example.com"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void formatsAreCheckedThenTheServerRefusesAMismatch() throws Exception {
		activity = Robolectric.setupActivity(FindActivity.class);
		// 找回时用户名须 6-16 位
		assertEquals(activity.getString(R.string.user_text16), find(false, "test", "test@example.com"));
		assertEquals(activity.getString(R.string.user_text13), find(false, "zhangsan", "zhangsan"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("用户名与邮箱不匹配", find(true, "zhangsan", "test@example.com"));
		assertFalse(activity.isFinishing());
	}
}
