package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.Enum.SortType;
import com.fenvatro.MyApp;
import com.fenvatro.adapter.ProductAdapter;
import com.fenvatro.bean.ProductListBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** 商品列表：按类型、名称、分类筛选，服务器排序，每页 10 条 */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest extends CatalogueTestCase {

	private Intent search(String word) {
		MainActivity main = open(MainActivity.class, new Intent());
		((EditText) main.findViewById(R.id.search_et)).setText(word);
		main.findViewById(R.id.search).performClick();
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void hotGoodsBySalesPagedByTenAndRowOpensProduct() throws Exception {
		ProductListActivity a = open(ProductListActivity.class, fromHome("HotGoods"));
		final ListView list = shownList(a);
		assertEquals("热销商品", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(R.id.SalesVolume, ((RadioGroup) a.findViewById(R.id.sort)).getCheckedRadioButtonId());
		assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("每日坚果礼盒", text(row(list, 0), R.id.name));
		assertEquals("会员价：68.00", text(row(list, 0), R.id.vipprice));
		// 滚到底部：底部加载项取第 2 页，不足 10 条时去掉加载项
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(11, list.getCount());
		assertEquals("轻薄笔记本电脑Air", text(row(list, 10), R.id.name));

		Intent product = click(a, list, 0);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("107", product.getStringExtra("pid"));
	}

	@Test
	public void sortRadiosSortOnTheServer() throws Exception {
		ProductListActivity a = open(ProductListActivity.class, fromHome("NewArrivals"));
		final ListView list = shownList(a);
		assertEquals(R.id.OnTime, ((RadioGroup) a.findViewById(R.id.sort)).getCheckedRadioButtonId());
		assertEquals("智能手机X1", text(row(list, 0), R.id.name));
		// 价格从低到高
		a.findViewById(R.id.Price).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE
				&& "纯棉运动袜五双装".equals(((ProductListBean) list.getItemAtPosition(0)).getName()));
		assertEquals("会员价：68.00", text(row(list, 1), R.id.vipprice));
		// 点过价格后，上架时间、销量仍从新到旧、从多到少
		a.findViewById(R.id.OnTime).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE
				&& "智能手机X1".equals(((ProductListBean) list.getItemAtPosition(0)).getName()));
		a.findViewById(R.id.Price).performClick();
		a.findViewById(R.id.SalesVolume).performClick();
		waitUntil(() -> list.getVisibility() == View.VISIBLE
				&& "每日坚果礼盒".equals(((ProductListBean) list.getItemAtPosition(0)).getName()));
		// 排序方式按代码查回
		assertEquals(SortType.DESC, SortType.get(SortType.DESC.key()));
		assertEquals(SortType.ASC, SortType.get(SortType.ASC.key()));
	}

	@Test
	public void searchWordAndCategoryFilterOnTheServer() throws Exception {
		Intent intent = search("茶");
		ProductListActivity a = open(ProductListActivity.class, intent);
		ListView list = shownList(a);
		assertEquals(2, list.getCount());
		assertEquals("普洱茶饼团购", text(row(list, 0), R.id.name));
		assertEquals("安溪铁观音茶礼盒", text(row(list, 1), R.id.name));

		// 分类“茶叶”（ClassifyActivity 打开时的参数）
		intent.putExtra("type", "1").putExtra("productName", "").putExtra("classId", "32");
		list = shownList(open(ProductListActivity.class, intent));
		assertEquals(2, list.getCount());
		assertEquals("西湖龙井", text(row(list, 0), R.id.name));
	}

	@Test
	public void nothingFoundShowsNoData() throws Exception {
		ProductListActivity a = open(ProductListActivity.class, search("没有这种商品"));
		waitShown(a, R.id.nodata);
		assertEquals(View.GONE, a.findViewById(R.id.list).getVisibility());
		assertEquals(View.GONE, screen(a, R.id.error).getVisibility());
	}

	@Test
	public void unreachableServerShowsErrorAndTapRetries() throws Exception {
		ProductListActivity a = retried(ProductListActivity.class, search("秒杀"));
		assertEquals(3, shownList(a).getCount());
		assertEquals(View.GONE, screen(a, R.id.error).getVisibility());
	}

	/** 行里显示的图片 */
	private static Bitmap shown(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.pic)).getDrawable()).getBitmap();
	}

	@Test
	public void rowPicturesFollowTheirOwnAddress() throws Exception {
		final String img = "http://localhost:" + server.getPort() + "/img/";
		ArrayList<ProductListBean> products = new ArrayList<ProductListBean>();
		for (String folder : new String[] { "a", "b", "c" }) {
			ProductListBean p = new ProductListBean();
			p.setPic(img + folder + "/p.png");
			products.add(p);
		}
		ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), products);
		final Map<String, SoftReference<Bitmap>> cache = MyApp.getInstance().ImageCache;
		// 不同目录下的同名图片各显示各的
		final View row = adapter.getView(0, null, null);
		waitUntil(() -> cache.containsKey(img + "a/p.png") && shown(row) == cache.get(img + "a/p.png").get());
		final View other = adapter.getView(1, null, null);
		waitUntil(() -> cache.containsKey(img + "b/p.png") && shown(other) == cache.get(img + "b/p.png").get());
		assertNotEquals(shown(row).getPixel(0, 0), shown(other).getPixel(0, 0));
		// 行被重用：c 的图片已下载、还没显示时改显示 b，c 不再盖过 b
		adapter.getView(2, row, null);
		ThreadPoolExecutor images = (ThreadPoolExecutor) MyApp.getInstance().getImageLoadThreadPool();
		for (int i = 0; i < 300 && images.getCompletedTaskCount() < images.getTaskCount(); i++)
			Thread.sleep(50);
		adapter.getView(1, row, null);
		ShadowLooper.idleMainLooper();
		assertSame(shown(other), shown(row));
	}
}
