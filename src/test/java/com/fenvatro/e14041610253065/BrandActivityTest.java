package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatro.bean.BrandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** 企业联盟：分类、企业列表、企业详情（拨打电话）、企业商品 */
@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest extends CatalogueTestCase {

	@Test
	public void categoriesAsRadiosListTheirBrands() throws Exception {
		BrandListActivity a = open(BrandListActivity.class, fromHome("BrandJoin"));
		final ListView list = shownList(a);
		RadioGroup classify = (RadioGroup) a.findViewById(R.id.classify);
		assertEquals(View.VISIBLE, classify.getVisibility());
		// 两个分类，中间一条分隔线
		assertEquals(3, classify.getChildCount());
		assertEquals("服饰食品", ((RadioButton) classify.getChildAt(0)).getText().toString());
		assertEquals(0, classify.getCheckedRadioButtonId());
		assertEquals(2, list.getCount());
		View row = row(list, 1);
		assertEquals("云岭茶业", text(row, R.id.name));
		assertEquals("联系人：赵经理", text(row, R.id.marketprice));
		assertEquals("电话：0871-66660003", text(row, R.id.vipprice));

		classify.getChildAt(2).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		assertEquals("青禾数码", ((BrandBean) list.getItemAtPosition(0)).getName());
		Intent brand = click(a, list, 0);
		assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals("2", brand.getStringExtra("id"));
	}

	@Test
	public void brandShowsItsDetailCallsItsPhoneAndListsItsProducts() throws Exception {
		BrandActivity a = open(BrandActivity.class, new Intent().putExtra("id", "2"));
		waitShown(a, R.id.list);
		assertEquals("青禾数码", text(a.getWindow().getDecorView(), R.id.name));
		assertEquals("联系人：李经理", text(a.getWindow().getDecorView(), R.id.linkname));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.intro)).getLastLoadDataWithBaseURL().data.contains("青禾数码经营"));

		a.findViewById(R.id.phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打该电话吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88880002", call.getDataString());

		a.findViewById(R.id.product).performClick();
		Intent products = shadowOf(a).getNextStartedActivity();
		assertEquals("2", products.getStringExtra("SupplierId"));
		BrandProductActivity p = open(BrandProductActivity.class, products);
		ListView list = shownList(p);
		assertEquals(7, list.getCount());
		assertEquals("智能手机X1", text(row(list, 0), R.id.name));
		assertEquals("会员价：1999.00", text(row(list, 0), R.id.vipprice));
		assertEquals("105", click(p, list, 0).getStringExtra("pid"));
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		assertEquals(2, shownList(retried(BrandListActivity.class, fromHome("BrandJoin"))).getCount());
		// 服务器上没有的企业
		waitShown(open(BrandActivity.class, new Intent().putExtra("id", "99")), R.id.error);
	}
}
