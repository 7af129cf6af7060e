/*
 * Shows one product's detail screen. A background thread fetches and parses the product named by
 * the "pid" extra, then posts state runnables to a main-thread Handler that switch among the
 * loading, error, no-data and content panels. Once loaded, the first element of the shared product
 * list fills the picture gallery, the text fields, a radio group of SKUs and two HTML tabs. The
 * cart, buy, exchange, share, collect and review actions all read that first product together with
 * the chosen SKU and the count field. Buying empties the local cart database before inserting this
 * product.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.onekeyshare.ShareAllGird;
import cn.sharesdk.onekeyshare.SharePage;

import com.fenvatro.Enum.ProductType;
import com.fenvatro.MyApp;
import com.fenvatro.adapter.ProductPicAdapter;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.db.DbManager;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.Tool;
import com.fenvatro.util.UrlAddr;
import com.fenvatro.widget.FocusGallery;

import java.util.ArrayList;

public class ProductActivity extends Activity {
	/**
	 * Built with an empty photo string, then refilled through notifyDataSetChanged with the
	 * comma-separated photo list once the detail data arrives.
	 */
	private ProductPicAdapter adapter;
	/**
	 * Written by DataThread off the UI thread and read by DataHandler and the click handlers on
	 * the UI thread. A null value selects the error panel and an empty list selects the no-data
	 * panel; only element 0 is ever used.
	 */
	private ArrayList<ProductBean> product;
	private RelativeLayout product_loading,product_error,product_nodata;
	private LinearLayout product_list,layout_zhifu_addcar,layout_exchange;
	private Gallery pics;
	private RadioGroup buttons, sku;
	private View page01, page04;
	private WebView page02, page03;
	private TextView title, subtitle, ClassName, PriceMarket, VIPPrice,ChengjiaoNum, Weight, Stocks;
	private ImageButton add, subduction;
	private EditText num;
	private Button add_to_cart,exchange, buy, share;
	/**
	 * Directory that shareDialog uses to build the local path of the first product image.
	 */
	private final String add_image = Environment.getExternalStorageDirectory() + "/ad_img";
	/** 收藏商品 */
	private TextView tvCollect;
	/**
	 * Created during field initialisation on the main thread, so the runnables DataThread posts
	 * run on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler();
	private Integer isproductTypeId;
	String latitude;
	String longitude;
	// 分享下载地址
	private String Address = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		// Must run before showShare can be used; it is paired with stopSDK in onDestroy.
		AbstractWeibo.initSDK(this);// 一键分享功能初始化
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCollect = (TextView) findViewById(R.id.tv_collect);
		tvCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
		// 拼接分享地址
		Address = getResources().getString(R.string.share_content)
				+ getResources().getString(R.string.AppId);
		product_loading = (RelativeLayout) findViewById(R.id.product_loading);// 正在加载中
		product_error = (RelativeLayout) findViewById(R.id.product_error);// 加载失败并点击重新加载
		// Tapping the error panel restarts the whole fetch, which first switches back to the
		// loading panel.
		product_error.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new DataThread().start();
			}
		});
		product_nodata = (RelativeLayout) findViewById(R.id.product_nodata);// 没有数据
		product_list = (LinearLayout) findViewById(R.id.product_list);// 商品内容显示画面
		layout_zhifu_addcar = (LinearLayout) findViewById(R.id.layout_zhifu_addcar);//加入购物车和购买的按钮
		layout_exchange = (LinearLayout) findViewById(R.id.layout_exchange);//兑换商品的按钮
		exchange = (Button)findViewById(R.id.exchange);
		
		pics = (FocusGallery) findViewById(R.id.pics);
		adapter = new ProductPicAdapter(this, "");
		pics.setAdapter(adapter);
		// Starts the gallery at a large position instead of 0. DataHandler later moves it to a
		// multiple of the photo count.
		pics.setSelection(10000);
		pics.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String url = (String) adapter.getItem(position);
				String[] urls = adapter.getArr();
				Intent intent = new Intent(ProductActivity.this,
						PicShowActivity.class);
				intent.putExtra("pics", urls);
				// The picture viewer gets the full URL array plus the adapter's item id as the
				// index to open at.
				intent.putExtra("position", (int) adapter.getItemId(position));
				startActivity(intent);
			}
		});
		buttons = (RadioGroup) findViewById(R.id.buttons);
		page01 = findViewById(R.id.page01);
		title = (TextView) findViewById(R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		ClassName = (TextView) findViewById(R.id.ClassName);
		PriceMarket = (TextView) findViewById(R.id.PriceMarket);
		VIPPrice = (TextView) findViewById(R.id.VIPPrice);
		ChengjiaoNum = (TextView) findViewById(R.id.ChengjiaoNum);
		Weight = (TextView) findViewById(R.id.Weight);
		Stocks = (TextView) findViewById(R.id.Stocks);
		sku = (RadioGroup) findViewById(R.id.sku);
		num = (EditText) findViewById(R.id.num);
		add = (ImageButton) findViewById(R.id.add);// 添加商品
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 数量清空时按 1 算
				Integer value = (num.length() == 0 ? 1 : Integer.parseInt(num.getText().toString()))+1;
				if(value>999){
					value = 999;
				}
				num.setText(""+value);
			}
		});
		subduction = (ImageButton) findViewById(R.id.subduction);// 减少商品
		subduction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field gives 1-1 = 0, which is raised to 1, so minus never goes below 1.
				// Values above 999 typed by hand are only reduced by one.
				Integer value = (num.length() == 0 ? 1 : Integer.parseInt(num.getText().toString()))-1;
				if(value<1){
					value = 1;
				}
				num.setText(""+value);
			}
		});
		add_to_cart = (Button) findViewById(R.id.add_to_cart);// 添加进购物车
		add_to_cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
					addCart();
			}
		});
		buy = (Button) findViewById(R.id.buy);// 购买
		buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zhifuProduct();
			}
		});
		// 兑换商品
		exchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exchanger();
				
			}
		});
		share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {// 分享一键分享图片点击

			@Override
			public void onClick(View v) {
				// Not silent and no fixed platform, so the share grid lets the user choose where
				// to send it.
				showShare(false, null);

			}
		});
		page03 = (WebView) findViewById(R.id.page03);
		page03.getSettings().setDefaultTextEncodingName("utf-8");
		page03.setBackgroundColor(Color.TRANSPARENT);

		page02 = (WebView) findViewById(R.id.page02);
		page02.getSettings().setDefaultTextEncodingName("utf-8");
		page02.setBackgroundColor(Color.TRANSPARENT);

		page04 = findViewById(R.id.page04);

		buttons.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tabs 1 to 3 show exactly one of the four pages. Tab 4 opens the discussion
				// screen instead and leaves the current page as it is.
				switch (checkedId) {
				case R.id.button01:
					page01.setVisibility(View.VISIBLE);
					page02.setVisibility(View.GONE);
					page03.setVisibility(View.GONE);
					page04.setVisibility(View.GONE);
					break;
				case R.id.button02:
					page01.setVisibility(View.GONE);
					page02.setVisibility(View.VISIBLE);
					page03.setVisibility(View.GONE);
					page04.setVisibility(View.GONE);
					break;
				case R.id.button03:
					page01.setVisibility(View.GONE);
					page02.setVisibility(View.GONE);
					page03.setVisibility(View.VISIBLE);
					page04.setVisibility(View.GONE);
					break;
				case R.id.button04:
					Intent intent = new Intent(ProductActivity.this,
							ProductDicussActivity.class);
					// Also stores the pid in the app-wide MyApp.pids field, in addition to passing
					// it as an extra.
					MyApp.pids = product.get(0).getPid();
					intent.putExtra("title", product.get(0).getTitle());
					intent.putExtra("pid", product.get(0).getPid());
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		/*
		 * 商品详情数据线程加载
		 */
		new DataThread().start();
	}
	
	/**
	 * 兑换商品
	 */
	private void exchanger()
	{
		// Without a logged-in user this only opens the login screen. The user has to tap exchange
		// again afterwards.
		if(MyApp.getInstance().getLoginUser() == null){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			// An empty field counts as 1. The count is written onto the shared product bean itself
			// and then handed to AccountActivity with Type 1.
			int SellCount = num.length() == 0 ? 1 : Integer.parseInt(num.getText().toString());
			ProductBean bean = product.get(0);
			bean.setGoodNum(SellCount);
			if (MyApp.getInstance().getLoginUser() != null) {
				Intent cintent=new Intent(this,AccountActivity.class);
				cintent.putExtra("product", bean);
				cintent.putExtra("Type", 1);
				startActivity(cintent);
			} else {
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.login_text));
				if (getParent() != null) {
					Intent intents = new Intent();
					PendingIntent pendingIntent = getParent()
							.createPendingResult(0, intents,
									PendingIntent.FLAG_UPDATE_CURRENT);
					try {
						pendingIntent.send(getParent(), 2, new Intent());
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 付钱
	 */
	private void zhifuProduct() {
		// Same login gate as exchange: a user who is not logged in is only sent to the login
		// screen.
		if (MyApp.getInstance().getLoginUser() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// The order matters here. Clearing first and then inserting leaves the local cart
			// holding just this product, with the chosen SKU and count, when AccountActivity
			// opens. Reversing the two calls would delete the item that was just added.
			ClearProduct();
			addCart();
			if (MyApp.getInstance().getLoginUser() != null) {
				Intent intent = new Intent(this, AccountActivity.class);
				startActivity(intent);

			} else {
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.login_text));
				if (getParent() != null) {
					Intent intents = new Intent();
					PendingIntent pendingIntent = getParent()
							.createPendingResult(0, intents,
									PendingIntent.FLAG_UPDATE_CURRENT);
					try {
						pendingIntent.send(getParent(), 2, new Intent());
					} catch (Exception e) {
					}
				}
			}

		}
	}

	/**
	 * 加入购物车
	 */
	private void addCart() {
		ProductBean bean = null;
		// Does nothing when no product has been loaded.
		if (product.size() > 0) {
			bean = product.get(0);
		}
		if (bean != null) {
			// SKU radio ids are set to their list index in DataHandler, so the checked id doubles
			// as an index into getSku(). A value of -1 means none is checked, for example when
			// there are no SKUs, and an empty SkuBean is used instead.
			int i = sku.getCheckedRadioButtonId();
			ProductBean.SkuBean sb = null;
			if (i == -1) {
				sb = bean.new SkuBean();
			} else {
				sb = bean.getSku().get(i);
			}
			// The price is the SKU price when it is non-empty, otherwise the VIP price; for
			// example, an SKU price of "" with a VIP price of "12.5" stores 12.5. The image is the
			// first entry of the comma-separated photo list, and an empty count field is stored as
			// 1.
			DbManager.InsertProduct(
					bean.getPid(),
					bean.getTitle(),
					Double.parseDouble(sb.getPrice().equals("") ? bean
							.getVIPPrice() : sb.getPrice()), bean.getPhotos()
							.split(",")[0], sb.getId(), sb.getValue(),
					num.length() == 0 ? 1 : Integer.parseInt(num.getText().toString()),
					bean.getGoodstype());
			MyApp.getInstance().ShowToast(
					getResources().getString(R.string.product_added));
		}
	}

	private class DataThread extends Thread {

		@Override
		public void run() {
			// Posted before the blocking network call, so the loading panel shows while the
			// request is pending.
			handler.post(new DataHandler(1));// 首次联网显示
			product = Parse.ParseProduct(HttpTookit.doGet(
					UrlAddr.ProductDetial(
							getResources().getString(R.string.configid),
							getIntent().getStringExtra("pid")), true));
			// Maps the parse result to DataHandler codes: null gives 2, an empty list gives 3,
			// anything else gives 4.
			if (product == null) {
				handler.post(new DataHandler(2));// 断网显示
			} else if (product.size() == 0) {
				handler.post(new DataHandler(3));// 数据不存在显示
			} else {
				handler.post(new DataHandler(4));// 加载数据
			}
		}
	}

	/**
	 * Runnable carrying a state code that switches the visible panel when it runs on the UI
	 * thread. Code 4 also fills every view from the product list. Codes other than 1 to 4 do
	 * nothing.
	 */
	private class DataHandler implements Runnable {
		private int what;

		private DataHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			switch (what) {
			case 1:
				product_loading.setVisibility(View.VISIBLE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.GONE);
				product_list.setVisibility(View.GONE);
				break;
			case 2:
				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.VISIBLE);
				product_nodata.setVisibility(View.GONE);
				product_list.setVisibility(View.GONE);
				break;
			case 3:
				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.VISIBLE);
				product_list.setVisibility(View.GONE);
				break;
			case 4:
				ProductBean bean = product.get(0);
				adapter.notifyDataSetChanged(bean.getPhotos());
				// Selects a multiple of the photo count; for example, 3 photos gives position
				// 30000.
				pics.setSelection(bean.getPhotos().split(",").length * 10000);
				title.setText(bean.getTitle());
				Log.i("ProductActivity", "==>"+  bean.getGoodstype()+ "--->"+ProductType.Scope.key()   );
				// Goods whose type equals the ProductType.Scope key swap the buy and cart bar for
				// the exchange bar and hide plus and minus. The exchange then uses whatever count
				// is in the field, or 1 if it is empty.
				if(bean.getGoodstype().equals(ProductType.Scope.key())){
					//是积分商城的商品
					add.setVisibility(View.INVISIBLE);
					subduction.setVisibility(View.INVISIBLE);
					layout_exchange.setVisibility(View.VISIBLE);
					layout_zhifu_addcar.setVisibility(View.GONE);
				}
				
				// 设置副标题
				String subtitlePro = bean.getSubtitle();
				if (subtitlePro.equals(null) || subtitlePro.equals("null")
						|| subtitlePro.equals("")) {
					subtitle.setVisibility(View.GONE);
				} else {
					subtitle.setText(subtitlePro);
				}
 
				ClassName.setText(bean.getClassName());
				PriceMarket.setText("￥" + bean.getPriceMarket());
				VIPPrice.setText("￥" + bean.getVIPPrice());
				ChengjiaoNum.setText(bean.getChengjiaoNum());
				Weight.setText(bean.getWeight() + bean.getWeightUnit());
				Stocks.setText(bean.getStocks()
						+ getResources().getString(R.string.product_text09));// 库存
				// Each radio's id is its SKU index i, which addCart relies on. The first SKU is
				// checked by default; with no SKUs the group is hidden and nothing is checked.
				if (bean.getSku().size() > 0) {
					for (int i = 0; i < bean.getSku().size(); i++) {
						RadioButton radio = new RadioButton(
								ProductActivity.this);
						radio.setId(i);
						radio.setTextColor(getResources().getColor(
								R.color.text_color01));
						radio.setPadding(0, 0, 0,
								Tool.dp2px(ProductActivity.this, 5));
						radio.setButtonDrawable(R.drawable.check_selector);
						radio.setText(bean.getSku().get(i).getName() + "："
								+ bean.getSku().get(i).getValue());
						sku.addView(radio);
					}
					sku.check(0);
				} else {
					sku.setVisibility(View.GONE);
				}
				// Loads the summary HTML into the second tab and the shop intro into the third,
				// using a null base URL and UTF-8.
				page02.loadDataWithBaseURL(null, bean.getSummary(),
						"text/html", "utf-8", null);
				page03.loadDataWithBaseURL(null, bean.getShopintro(),
						"text/html", "utf-8", null);
				// Checking the first tab fires the tab listener, which makes page01 the visible
				// page.
				buttons.check(R.id.button01);

				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.GONE);
				product_list.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/** 停止分享SDK */
	@Override
	protected void onDestroy() {
		AbstractWeibo.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * 清除购物车产品
	 */
	private void ClearProduct() {

		// 调用数据库的存储实体类的删除方法
		DbManager.ClearProduct();
	}

	/**
	 * Builds the share intent and hands it to the one-key share grid for display.
	 */
	private void showShare(boolean silent, String platform) {
		Intent i = shareDialog(silent, platform);
		ShareAllGird gird = new ShareAllGird(this);
		gird.show(i);
	}

	/**
	 * Packs the fields of the first product into an array; title, photos and Address are the
	 * entries used to fill the intent extras below.
	 */
	private Intent shareDialog(boolean silent, String platform) {
		String[] array = { product.get(0).getTitle(),
				product.get(0).getPriceMarket(), product.get(0).getPhotos(),
				product.get(0).getPid(), Address };
		Intent i = new Intent(this, SharePage.class);
		i.putExtra("notif_icon", R.drawable.icon); // 通知栏图标
		i.putExtra("notif_title", getString(R.string.app_name));
		i.putExtra("address", getString(R.string.app_name) + "应用分享："
				+ array[0] + "下载地址：" + array[4]);
		i.putExtra("title", getString(R.string.share));
		i.putExtra("titleUrl", array[4]); // 标题的超链接
		i.putExtra("text", getString(R.string.app_name) + "应用分享：" + array[0]
				+ "。下载地址：" + array[4]);

		if (product.get(0).getPhotos() == null
				|| product.get(0).getPhotos().equals("")) {
			i.putExtra("imagePath", "");
		} else {
			// The path is the cache directory plus the hashCode of the first URL, an underscore
			// and the file name after the last slash. For example, a URL ending in "/b.jpg" gives
			// ".../ad_img/<hash>_b.jpg".
			String[] imagePaths = array[2].split("\\,");
			// 与 AsyncImageView 缓存的图片文件同名
			i.putExtra("imagePath",add_image + "/" + imagePaths[0].hashCode() + "_" + imagePaths[0].substring(imagePaths[0].lastIndexOf("/") + 1));
		}

		i.putExtra("url", array[4]);
		i.putExtra("comment", getString(R.string.app_name) + "应用分享：" + array[0]
				+ "。下载地址：" + array[4]);
		i.putExtra("site", getString(R.string.app_name));
		i.putExtra("siteUrl", array[4]);

		// The platform extra is added only when one is given, while the silent flag is always set.
		if (platform != null) {
			i.putExtra("platform", platform);
		}
		i.putExtra("silent", silent);
		return i;
	}

	/**
	 * 收藏商品
	 */
	private void collect() {
		final String[] array = { product.get(0).getTitle(),
				product.get(0).getPriceMarket(), product.get(0).getPhotos(),
				product.get(0).getPid(), Address };
		if (MyApp.getInstance().getLoginUser() != null) {
			// The collection request runs on a new thread because it is a blocking network call.
			// It sends the user's uid, the title and the pid.
			new Thread() {
				@Override
				public void run() {
					MyApp.getInstance().ShowToast("正在添加收藏");
					RegisterBean register = Parse
							.ParseRegister(HttpTookit.doGet(
									UrlAddr.SetCollection(
											getString(R.string.configid),
											MyApp.getInstance().getLoginUser()
													.getUid(), array[0],array[3]), true));
					// Shows the server's message, or the generic failure string when parsing
					// returns null.
					MyApp.getInstance().ShowToast(register == null ? getString(R.string.failed) : register.getMsg());
				}
			}.start();

		} else {
			// A user who is not logged in gets a toast and the login screen, and nothing is sent.
			Toast.makeText(this, "对不起，请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
}
