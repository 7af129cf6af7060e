package com.fenvatro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fenvatro.ShopTestCase;
import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 更多菜单（MoreDialog）：右上角显示，分享、收藏交给调用者 */
@RunWith(RobolectricTestRunner.class)
public class MoreDialogTest extends ShopTestCase {

	@Test
	public void bothButtonsGoToTheCallersListener() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final List<Integer> clicked = new ArrayList<Integer>();
		MoreDialog dialog = new MoreDialog(activity, 60, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(v.getId());
			}
		});
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		assertEquals(Gravity.RIGHT | Gravity.TOP, lp.gravity);
		assertEquals(60 + Tool.dp2px(activity, 2), lp.y);
		dialog.findViewById(R.id.sharemore).performClick();
		dialog.findViewById(R.id.collect).performClick();
		assertEquals(R.id.sharemore, (int) clicked.get(0));
		assertEquals(R.id.collect, (int) clicked.get(1));
	}
}
