package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.ShopTestCase;
import com.velnovex.lbs.LBSMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 更多：关于我们、周边商家 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends ShopTestCase {

	private static Intent click(MoreActivity more, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void rowsOpenAboutAndNearbyShops() {
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("更多", ((TextView) more.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) more.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("关于我们", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.more_list_text)).getText().toString());
		assertEquals("周边商家", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.more_list_text)).getText().toString());

		Intent about = click(more, list, 0);
		assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(1, about.getIntExtra("mode", 0));
		assertEquals(LBSMainActivity.class.getName(), click(more, list, 1).getComponent().getClassName());
	}
}
