package com.fenvatro.e14041610253065;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.MyApp;
import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.CartBean;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.db.DbManager;

import cn.sharesdk.onekeyshare.SharePage;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** 商品详情：图片、规格、页签、数量、购物车、购买、积分兑换、收藏、分享 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest extends ShopTestCase {
	private ProductActivity activity;

	/** 像商品列表一样带 pid 打开，等商品和画廊当前的图片显示出来 */
	private void open(String pid) throws Exception {
		activity = Robolectric.buildActivity(ProductActivity.class,
				new Intent().putExtra("pid", pid)).setup().get();
		waitUntil(() -> activity.findViewById(R.id.product_list).getVisibility() == View.VISIBLE);
		final Gallery pics = (Gallery) activity.findViewById(R.id.pics);
		waitUntil(() -> MyApp.getInstance().ImageCache.containsKey(pics.getSelectedItem()));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private Intent next(Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void toast(final String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsProductWithPhotosSkusAndPages() throws Exception {
		open("108");
		assertEquals("西湖龙井", text(R.id.title));
		assertEquals("明前特级", text(R.id.subtitle));
		assertEquals("茶叶", text(R.id.ClassName));
		assertEquals("￥198.00", text(R.id.PriceMarket));
		assertEquals("￥168.00", text(R.id.VIPPrice));
		assertEquals("150", text(R.id.ChengjiaoNum));
		assertEquals("250克", text(R.id.Weight));
		assertEquals("90件", text(R.id.Stocks));
		RadioGroup sku = (RadioGroup) activity.findViewById(R.id.sku);
		assertEquals(2, sku.getChildCount());
		assertEquals("规格：250克", ((RadioButton) sku.getChildAt(0)).getText().toString());
		assertEquals("规格：500克", ((RadioButton) sku.getChildAt(1)).getText().toString());
		assertEquals(0, sku.getCheckedRadioButtonId());

		// 两张图片，画廊从第一张开始，图片已下载
		Gallery pics = (Gallery) activity.findViewById(R.id.pics);
		assertEquals(20000, pics.getSelectedItemPosition());
		assertTrue(((String) pics.getSelectedItem()).endsWith("/img/p108_a.png"));
		assertTrue(new File(MyApp.getInstance().AdCache(), pics.getSelectedItem().hashCode() + "_p108_a.png").exists());

		// 页签：商品介绍、店铺介绍（网页），评论打开评论页
		WebView page02 = (WebView) activity.findViewById(R.id.page02);
		WebView page03 = (WebView) activity.findViewById(R.id.page03);
		click(R.id.button02);
		assertEquals(View.VISIBLE, page02.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.page01).getVisibility());
		assertEquals("<p>杭州西湖产区，明前采摘。</p>", shadowOf(page02).getLastLoadDataWithBaseURL().data);
		click(R.id.button03);
		assertEquals(View.VISIBLE, page03.getVisibility());
		assertEquals(View.GONE, page02.getVisibility());
		assertTrue(shadowOf(page03).getLastLoadDataWithBaseURL().data.contains("凡沃特商城自营店铺"));
		click(R.id.button01);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.page01).getVisibility());
		click(R.id.button04);
		Intent discuss = next(ProductDicussActivity.class);
		assertEquals("108", discuss.getStringExtra("pid"));
		assertEquals("西湖龙井", discuss.getStringExtra("title"));
	}

	@Test
	public void emptyFieldsMissingProductAndUnreachableServer() throws Exception {
		// 没有副标题的商品隐藏副标题，没有规格的隐藏规格
		open("106");
		assertEquals(View.GONE, activity.findViewById(R.id.subtitle).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sku).getVisibility());

		activity = Robolectric.buildActivity(ProductActivity.class,
				new Intent().putExtra("pid", "999")).setup().get();
		waitUntil(() -> activity.findViewById(R.id.product_nodata).getVisibility() == View.VISIBLE);

		// 服务器连不上时显示重试，服务器恢复后点击重试显示商品
		int port = server.getPort();
		server.stop();
		activity = Robolectric.buildActivity(ProductActivity.class,
				new Intent().putExtra("pid", "108")).setup().get();
		waitUntil(() -> activity.findViewById(R.id.product_error).getVisibility() == View.VISIBLE);
		server = new ShopServer(port);
		server.start();
		click(R.id.product_error);
		waitUntil(() -> activity.findViewById(R.id.product_list).getVisibility() == View.VISIBLE);
		assertEquals("西湖龙井", text(R.id.title));
		final Gallery pics = (Gallery) activity.findViewById(R.id.pics);
		waitUntil(() -> MyApp.getInstance().ImageCache.containsKey(pics.getSelectedItem()));
	}

	@Test
	public void tappingAPhotoOpensTheGalleryAtThatPhoto() throws Exception {
		open("105");
		Gallery pics = (Gallery) activity.findViewById(R.id.pics);
		pics.performItemClick(pics.getSelectedView(), 30001, 1);
		Intent intent = next(PicShowActivity.class);
		String[] urls = intent.getStringArrayExtra("pics");
		assertEquals(3, urls.length);
		assertTrue(urls[1].endsWith("/img/p105_b.png"));
		assertEquals(1, intent.getIntExtra("position", -1));
	}

	@Test
	public void quantityStaysBetween1And999() throws Exception {
		open("108");
		EditText num = (EditText) activity.findViewById(R.id.num);
		click(R.id.subduction);
		assertEquals("1", num.getText().toString());
		click(R.id.add);
		click(R.id.add);
		assertEquals("3", num.getText().toString());
		click(R.id.subduction);
		assertEquals("2", num.getText().toString());
		num.setText("999");
		click(R.id.add);
		assertEquals("999", num.getText().toString());
		// 清空的数量按 1 算
		num.setText("");
		click(R.id.subduction);
		assertEquals("1", num.getText().toString());
		num.setText("");
		click(R.id.add);
		assertEquals("2", num.getText().toString());
		num.setText("");
		click(R.id.add_to_cart);
		assertEquals(1, DbManager.GetProducts().get(0).getNum());
	}

	@Test
	public void addToCartStoresSkuAndQuantityAndReplacesTheLine() throws Exception {
		open("108");
		RadioGroup sku = (RadioGroup) activity.findViewById(R.id.sku);
		sku.getChildAt(1).performClick();
		click(R.id.add);
		click(R.id.add_to_cart);
		toast(activity.getString(R.string.product_added));
		ArrayList<CartBean> cart = DbManager.GetProducts();
		assertEquals(1, cart.size());
		CartBean line = cart.get(0);
		assertEquals("108", line.getId());
		assertEquals("西湖龙井", line.getTitle());
		assertEquals("1082", line.getSku_id());
		assertEquals("500克", line.getSku_name());
		assertEquals(318.0, line.getPrice(), 0);
		assertEquals(2, line.getNum());
		assertTrue(line.getImg().endsWith("/img/p108_a.png"));

		// 同一商品同一规格再加入：这一行换成新数量；另一规格另起一行
		((EditText) activity.findViewById(R.id.num)).setText("5");
		click(R.id.add_to_cart);
		cart = DbManager.GetProducts();
		assertEquals(1, cart.size());
		assertEquals(5, cart.get(0).getNum());
		sku.getChildAt(0).performClick();
		click(R.id.add_to_cart);
		assertEquals(2, DbManager.GetProducts().size());

		// 没有规格的商品按会员价加入
		open("106");
		click(R.id.add_to_cart);
		boolean found = false;
		for (CartBean c : DbManager.GetProducts())
			if (c.getId().equals("106")) {
				found = true;
				assertEquals(4999.0, c.getPrice(), 0);
				assertEquals("", c.getSku_id());
				assertEquals(1, c.getNum());
			}
		assertTrue(found);
	}

	@Test
	public void buyNowNeedsLoginThenBuysJustThisProduct() throws Exception {
		DbManager.InsertProduct("101", "男士纯棉衬衫", 159.0, "", "1011", "白色", 1, "1");
		open("108");
		click(R.id.buy);
		next(LoginActivity.class);
		assertEquals(1, DbManager.GetProducts().size());

		login("test", "123456");
		click(R.id.buy);
		Intent account = next(AccountActivity.class);
		assertNull(account.getExtras());
		ArrayList<CartBean> cart = DbManager.GetProducts();
		assertEquals(1, cart.size());
		assertEquals("108", cart.get(0).getId());
		assertEquals("1081", cart.get(0).getSku_id());
	}

	@Test
	public void pointsProductIsExchangedAfterLogin() throws Exception {
		open("501");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_exchange).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_zhifu_addcar).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.add).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.subduction).getVisibility());
		click(R.id.exchange);
		next(LoginActivity.class);

		login("test", "123456");
		click(R.id.exchange);
		Intent account = next(AccountActivity.class);
		assertEquals(1, account.getIntExtra("Type", 0));
		ProductBean product = (ProductBean) account.getSerializableExtra("product");
		assertEquals("501", product.getPid());
		assertEquals("5", product.getGoodstype());
		assertEquals(1, product.getGoodNum());
	}

	@Test
	public void collectNeedsLoginAndOnlyOnce() throws Exception {
		open("108");
		click(R.id.tv_collect);
		assertEquals("对不起，请先登录", ShadowToast.getTextOfLatestToast());
		next(LoginActivity.class);

		login("test", "123456");
		click(R.id.tv_collect);
		toast("收藏成功");
		click(R.id.tv_collect);
		toast("您已收藏过该商品");
		server.stop();
		click(R.id.tv_collect);
		toast("操作失败");
		// 收藏的线程做完就结束
		waitUntil(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.isAlive() && t.getClass().getName().startsWith(ProductActivity.class.getName() + "$"))
					return false;
			return true;
		});
	}

	@Test
	public void shareShowsTitleLinkAndText() throws Exception {
		open("108");
		click(R.id.share);
		Intent share = next(SharePage.class);
		String address = "http://shop.example/down.aspx?appid=14041610253065";
		assertEquals("分享", share.getStringExtra("title"));
		assertEquals(address, share.getStringExtra("titleUrl"));
		assertEquals(address, share.getStringExtra("url"));
		assertEquals("凡沃特商城应用分享：西湖龙井。下载地址：" + address, share.getStringExtra("text"));
		String pic = "http://localhost:" + server.getPort() + "/img/p108_a.png";
		assertEquals(new File(MyApp.getInstance().AdCache(), pic.hashCode() + "_p108_a.png").getPath(), share.getStringExtra("imagePath"));
		assertEquals(R.drawable.icon, share.getIntExtra("notif_icon", 0));
	}
}
