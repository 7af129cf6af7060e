package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.bean.CommendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 推荐商品：新品推荐、精品排行、最新优惠 */
@RunWith(RobolectricTestRunner.class)
public class CommendListActivityTest extends CatalogueTestCase {

	private static String first(ListView list) {
		return ((CommendBean) list.getItemAtPosition(0)).getName();
	}

	@Test
	public void newProductsThenRadiosSwitchKindAndRowOpensProduct() throws Exception {
		CommendListActivity a = open(CommendListActivity.class, fromHome("NewRecommend"));
		final ListView list = shownList(a);
		assertEquals("新品推荐", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(R.id.New, ((RadioGroup) a.findViewById(R.id.type)).getCheckedRadioButtonId());
		assertEquals(3, list.getCount());
		assertEquals("男士纯棉衬衫", text(row(list, 0), R.id.name));
		assertEquals("市场价：199.00", text(row(list, 0), R.id.marketprice));

		a.findViewById(R.id.Boutique).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 3
				&& "女士碎花连衣裙".equals(((CommendBean) list.getItemAtPosition(1)).getName()));
		a.findViewById(R.id.Preferential).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && "智能手机X1".equals(first(list)));
		assertEquals("西湖龙井", ((CommendBean) list.getItemAtPosition(2)).getName());

		Intent product = click(a, list, 2);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("108", product.getStringExtra("pid"));
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		CommendListActivity a = retried(CommendListActivity.class, fromHome("LatestOffers"));
		assertEquals(R.id.Preferential, ((RadioGroup) a.findViewById(R.id.type)).getCheckedRadioButtonId());
		assertEquals("智能手机X1", first(shownList(a)));
	}
}
