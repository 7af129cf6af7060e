/*
 * Shows one order's details and lets the user pay for it or cancel it. onCreate starts a
 * DataThread that loads the order and then the payment configuration over HTTP. It switches the
 * layout between loading, error, no-data and content states by posting DataHandler codes to the
 * main-thread handler. When content is shown, initCompont fills the views and wires the buttons.
 * isCancleOrzhfu then enables or hides them by order state. Paying builds and signs an order
 * string, hands it to MobileSecurePayer, and receives the result in mHandler, which reports a
 * confirmed payment to the server through zhifuSuccess.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alipay.BaseHelper;
import com.android.alipay.MobileSecurePayHelper;
import com.android.alipay.MobileSecurePayer;
import com.android.alipay.ResultChecker;
import com.android.alipay.Rsa;
import com.fenvatro.MyApp;
import com.fenvatro.bean.OrderBean;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.bean.ResultBean;
import com.fenvatro.bean.ZhifuBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Log;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 订单详情页面
 * 
 */
public class OrderActivity extends Activity {

	private TextView detail_order_status_comment;// 订单状态
	private TextView detail_order_id_number_comment;// 订单编号
	private TextView order_money_id;// 订单金额
	private TextView order_money_content;// 订单金额
	private TextView product_money_content;// 商品价格
	private TextView coupon_content;// 优惠券
	private TextView transportation_money_content;// 运费
	/**
	 * The text set here comes from the numeric pay state, not from an amount.
	 */
	private TextView actual_transportation_money_content;// 支付结果:已退款,未付款,部分付款,全额付款

	private TextView shr_name_content;// 收货人姓名
	private TextView shr_cellphone_content;// 收货人手机
	private TextView shr_address_content;// 收货人地址
	private TextView title_id;
	private TextView title_id2;
	private TextView show_comment;
	private TextView show_comment2;
	private TextView top_title;
	private TextView look_order_goods;// 查看订单商品
	private TextView shr_zipcode_content;// 邮政编码
	private TextView shr_phone_content;// 联系电话
	private Button buy_quick;// 支付按钮
	private Button cancle_order;// 取消按钮
	private Button titleRightButton;// 头部取消订单按钮

	private RelativeLayout product_loading;// 加载提示
	private RelativeLayout product_error;// 加载提示
	private RelativeLayout product_nodata;// 加载提示
	private ScrollView order_scrollview;

	/**
	 * Written by DataThread on a background thread and read by the UI code once DataHandler code 4
	 * runs; null until the first load succeeds.
	 */
	private OrderBean orders;

	private ProgressDialog mProgress = null;
	/**
	 * Set only after a result with status 9000 passes signature checking in mHandler.
	 */
	boolean flag = false;// 是否支付成功
	private ArrayList<ZhifuBean> zhifubeans;
	/**
	 * First entry of the payment configuration list; getOrderInfo reads its partner, seller and
	 * notify URL, so it must be set before a payment starts.
	 */
	private ZhifuBean zhifuBean;
	static String TAG = "OrderActivity";
	String zhifuAddress = null;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from
	 * DataThread run on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Looks up and fills the detail views from orders, so it may only run after orders is loaded;
	 * DataHandler case 4 guarantees that.
	 */
	private void initCompont() {
		detail_order_status_comment = (TextView) findViewById(R.id.detail_order_status_comment);
		detail_order_id_number_comment = (TextView) findViewById(R.id.detail_order_id_number_comment);
		order_money_id = (TextView) findViewById(R.id.order_money_id);
		order_money_content = (TextView) findViewById(R.id.order_money_content);
		product_money_content = (TextView) findViewById(R.id.product_money_content);
		coupon_content = (TextView) findViewById(R.id.coupon_content);
		transportation_money_content = (TextView) findViewById(R.id.transportation_money_content);
		actual_transportation_money_content = (TextView) findViewById(R.id.actual_transportation_money_content);
		look_order_goods = (TextView) findViewById(R.id.look_order_goods);
		look_order_goods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderActivity.this,
						OrderdetailActivity.class);
				// Opens the product page for the first order item and puts the whole item list on
				// the application object for the next screen; the order needs at least one item or
				// get(0) throws.
				intent.putExtra("pid", orders.getOrderItem().get(0)
						.getProductID());
				MyApp.getInstance().items = orders.getOrderItem();
				startActivity(intent);
			}
		});
		order_money_content.setText(orders.getOrderamount());
		product_money_content.setText(orders.getProductamount());
		transportation_money_content.setText(orders.getFreight());
		transportation_money_content.setText(orders.getFreight());
		coupon_content.setText(orders.getInvoiceFee());
		transportation_money_content.setText(orders.getFreight());

		// orderstate must be a numeric string or parseInt throws; codes outside the listed cases
		// leave the status text unchanged.
		switch (Integer.parseInt(orders.getOrderstate())) {
		case -7:
			detail_order_status_comment.setText("已退货");
			break;
		case -6:
			detail_order_status_comment.setText("申请退货");
			break;
		case -4:
			detail_order_status_comment.setText("已退款");
			break;
		case -3:
			detail_order_status_comment.setText("用户申请退款");
			break;
		case -2:
			detail_order_status_comment.setText("管理员取消");
			break;
		case -1:
			detail_order_status_comment.setText("用户取消");
			break;
		case 0:
			detail_order_status_comment.setText("等待付款");
			break;
		case 1:
			detail_order_status_comment.setText("等待确认收款");
			break;
		case 2:
			detail_order_status_comment.setText("等待发货");
			break;
		case 3:
			detail_order_status_comment.setText("已发货");
			break;
		case 4:
			detail_order_status_comment.setText("已收货");
			break;
		case 5:
			detail_order_status_comment.setText("完成");
			break;

		default:
			break;
		}
		// Maps pay state codes, for example "2" gives full payment; unlisted codes leave the text
		// as laid out.
		switch (Integer.parseInt(orders.getPaystate().toString())) {
		case -1:
			actual_transportation_money_content.setText("已退款");
			break;
		case 0:
			actual_transportation_money_content.setText("未付款");
			break;
		case 1:
			actual_transportation_money_content.setText("部分付款");
			break;
		case 2:
			actual_transportation_money_content.setText("全额付款");
			break;

		default:
			break;
		}

		detail_order_id_number_comment.setText(orders.getOrderid());
		shr_name_content = (TextView) findViewById(R.id.shr_name_content);
		shr_cellphone_content = (TextView) findViewById(R.id.shr_cellphone_content);
		shr_address_content = (TextView) findViewById(R.id.shr_address_content);
		shr_phone_content = (TextView) findViewById(R.id.shr_phone_content);
		shr_zipcode_content = (TextView) findViewById(R.id.shr_zipcode_content);

		shr_name_content.setText(orders.getReceivename());
		shr_cellphone_content.setText(orders.getReceivemobile());
		shr_address_content.setText(orders.getReceiveaddress());
		shr_zipcode_content.setText(orders.getReceivepostcode());
		// A missing landline number is shown as a placeholder word instead of empty text.
		if (orders.getReceivetel() == null) {
			shr_phone_content.setText("无");
		} else {
			shr_phone_content.setText(orders.getReceivetel());
		}
		title_id = (TextView) findViewById(R.id.title_id);
		show_comment = (TextView) findViewById(R.id.show_comment);
		show_comment.setText(orders.getPayname());
		title_id2 = (TextView) findViewById(R.id.title_id2);
		show_comment = (TextView) findViewById(R.id.show_comment2);
		show_comment.setText(orders.getShippiing());
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(R.string.order_detail_title);
		// The generic right-hand title button is hidden, and cancelling goes through
		// titleRightButton instead.
		cancle_order = (Button) findViewById(R.id.button_right);
		cancle_order.setVisibility(View.INVISIBLE);

		// buy_quick and titleRightButton are first assigned here, which is why isCancleOrzhfu must
		// be called after this method.
		titleRightButton = (Button) findViewById(R.id.titleRightButton);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.cancle_order_right);
		buy_quick = (Button) findViewById(R.id.buy_quick);

		titleRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();
			}
		});
		buy_quick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A zero total, for example "0.00" parsing to 0.0, skips the payment app and
				// reports the order as paid directly.
				if (Double.parseDouble(orders.getOrderamount()) == 0) {
					zhifuSuccess();
					return;
				}

				if (!checkInfo()) {
					MyApp.getInstance()
							.ShowToast(
									"缺少partner或者seller，请在src//com/android/alipay/PartnerConfig.java中增加。");
				} else {
					payMoney();
				}
			}
		});
	}

	private boolean zhifu_flag = false;

	/**
	 * Registers the installed-helper check and the retry tap before starting the first load.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_info_detail);
		findViewById(R.id.button_back)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		isInstall();
		zhifubeans = new ArrayList<ZhifuBean>();

		product_loading = (RelativeLayout) findViewById(R.id.product_loading);
		product_error = (RelativeLayout) findViewById(R.id.product_error);
		order_scrollview = (ScrollView) findViewById(R.id.order_scrollview);
		// Tapping the error panel starts a new DataThread, which is the only retry path.
		product_error.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new DataThread().start();
			}
		});
		product_nodata = (RelativeLayout) findViewById(R.id.product_nodata);
		new DataThread().start();
	}

	/**
	 * 取消订单
	 */
	private void cancleOrder() {
		// The network call runs on a worker thread; the order id comes from the "orderid" intent
		// extra, not from orders.
		new Thread() {
			public void run() {
				RegisterBean rb = Parse.ParseRegister(HttpTookit.doGet(UrlAddr.UpdateOrder(
						getResources().getString(R.string.configid), MyApp
								.getInstance().getLoginUser().getUid(),
						getIntent().getStringExtra("orderid")), true));
				// State 1 means the server accepted the cancel, so the screen closes; otherwise
				// the server message, or a generic failure text when parsing gave null, is shown.
				if (rb != null && rb.getState() == 1) {
					OrderActivity.this.finish();
				} else {
					MyApp.getInstance().ShowToast(rb == null ? getString(R.string.failed) : rb.getMsg());
				}
			}
		}.start();

	}

	/**
	 * 判断是否可以支付和取消
	 */
	private void isCancleOrzhfu() {
		// Only state 0 (awaiting payment) allows both paying and cancelling; state 1 hides both
		// buttons, and every other state leaves them visible but disabled.
		if (Integer.parseInt(orders.getOrderstate()) == 0) {
			buy_quick.setEnabled(true);
			titleRightButton.setEnabled(true);
		} else if (Integer.parseInt(orders.getOrderstate()) == 1) {
			buy_quick.setVisibility(View.INVISIBLE);
			titleRightButton.setEnabled(false);
			titleRightButton.setVisibility(View.INVISIBLE);
		} else {
			buy_quick.setEnabled(false);
			titleRightButton.setEnabled(false);
		}
	}

	/**
	 * 支付成功处理信息
	 */
	private void zhifuSuccess() {

		// Reports the payment to the server with the order id, the amount and the receiver name
		// and mobile joined by "||".
		new Thread() {
			public void run() {
				ResultBean rb = Parse.ParseResult(HttpTookit.doGet(UrlAddr
						.PayOrder(getResources().getString(R.string.configid),
								MyApp.getInstance().getLoginUser().getUid(),
								orders.getOrderid(), orders.getOrderamount(),
								orders.getReceivename() + "||"
										+ orders.getReceivemobile()), true));
				// A null result means the request or parse failed; state 1 closes the screen after
				// showing the server message.
				if (rb == null) {
					MyApp.getInstance().ShowToast(getString(R.string.failed));
				} else if (rb.getState() == 1) {
					MyApp.getInstance().ShowToast(rb.getMsg());
					OrderActivity.this.finish();
				} else if (rb.getState() != 1) {
					MyApp.getInstance().ShowToast(rb.getMsg());
				}

			}
		}.start();
	}

	/**
	 * Only calls detectMobile_sp and ignores its result.
	 */
	private void isInstall() {
		MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(
				this);
		mobileSecurePayHelper.detectMobile_sp();
	}

	/**
	 * Builds an out-trade number from the current time and a random int, cut to 15 characters.
	 */
	String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// Example: time "0315142530" plus nextInt -123456789 gives "0315142530-123456789", cut to
		// "0315142530-1234"; the random part must add at least five characters or substring
		// throws.
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	/**
	 * get the char set we use. 获取字符集
	 * 
	 */
	String getCharset() {
		String charset = "charset=\"utf-8\"";
		return charset;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content) {
		// Only the content is passed to Rsa.sign, together with the key string.
		return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}

	/**
	 * 点击确认按钮，启动支付宝进行支付
	 */
	private void payMoney() {

		final MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(
				this);
		// Payment proceeds only when detectMobile_sp reports true; otherwise the method does
		// nothing.
		if (mobileSecurePayHelper.detectMobile_sp()) {
			if (!checkInfo()) {
				BaseHelper.showDialog(OrderActivity.this, "提示",
						"缺少partner或者seller，请在src//com/android/alipay/PartnerConfig.java中增加。",
						R.drawable.infoicon);
			} else {
				try {
					/**
					 * prepare the order info. 准备订单信息
					 */
					String orderInfo = getOrderInfo();
					String signType = getSignType();
					String strsign = sign(signType, orderInfo);
					Log.v("sign:", strsign);

					// The signature is URL-encoded and quoted, then the sign type is appended,
					// giving orderInfo&sign="..."&sign_type="RSA".
					String encoderorderstr = orderInfo + "&sign=" + "\""
							+ URLEncoder.encode(strsign) + "\"" + "&"
							+ signType;

					Log.v("orderInfo:", encoderorderstr);

					/**
					 * start pay 开始支付 信息、回调函数、无信息、this
					 */
					MobileSecurePayer msp = new MobileSecurePayer();
					// The result comes back to mHandler as a message with what = 1, which is the
					// case handleMessage processes.
					boolean bRet = msp.pay(encoderorderstr, mHandler,
							1, this);
					if (bRet) {
						// show the progress bar to indicate that we have
						// started paying.
						closeProgress();
						// Any older progress dialog is closed first so only one is kept in
						// mProgress, where closeProgress and onDestroy can dismiss it.
						mProgress = BaseHelper.showProgress(this, null,
								"正在支付", false, true);

					}

				} catch (Exception ex) {
					Toast.makeText(this, R.string.remote_call_failed,
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * 检查是否配置了partner和seller
	 * 
	 */
	private boolean checkInfo() {
		// Returns false only when partner or seller is null or empty.
		String partner = "YOUR_PARTNER_ID";
		String seller = "YOUR_PARTNER_ID";

		if (partner == null || partner.length() <= 0 || seller == null
				|| seller.length() <= 0)
			return false;

		return true;
	}

	/**
	 * the handler use to receive the pay result. 这里接收支付结果，支付宝手机端同步通知
	 * 
	 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread with the raw result string from the payer.
		public void handleMessage(Message msg) {
			try {
				String ret = (String) msg.obj;
				Log.e(TAG, ret);
				switch (msg.what) {
				case 1: {
					closeProgress();
					BaseHelper.log(TAG, ret);

					try {
						// extract the alipay the result status.
						// 获取交易状态码，具体状态代码请参看文档
						String tradeStatus = "resultStatus={";
						// Example: "resultStatus={9000};memo={...}" gives start 0 + 14 = 14 and
						// end 18, so tradeStatus is "9000"; if either marker is missing, substring
						// throws and the inner catch shows the raw string.
						int imemoStart = ret.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = ret.indexOf("};memo=");
						tradeStatus = ret.substring(imemoStart, imemoEnd);
						// 验证签名获取交易状态码，具体状态代码请参看文档
						ResultChecker resultChecker = new ResultChecker(ret);
						// A failed signature check shows a warning and stops before the status
						// code is looked at.
						int rettype = resultChecker.checkSign();
						// 1 表示验签失败
						if (rettype == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
							BaseHelper
									.showDialog(
											OrderActivity.this,
											"提示",
											getResources()
													.getString(
															R.string.check_sign_failed),
											android.R.drawable.ic_dialog_alert);
							break;
						}
						// Only status 9000 counts as a completed payment and triggers the server
						// report.
						if (tradeStatus.equals("9000")) {
							/**
							 * 真正支付成功
							 */
							flag = true;
							BaseHelper.showDialog(OrderActivity.this, "提示",
									"支付成功。", R.drawable.infoicon);
							// 对app消息中中是否成功进行处理
							if (flag)
								zhifuSuccess();
						} else {
							BaseHelper.showDialog(OrderActivity.this, "提示",
									"支付失败。", R.drawable.infoicon);
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseHelper.showDialog(OrderActivity.this, "提示", ret,
								R.drawable.infoicon);
					}

					break;
				}

				default:
					break;
				}
				// The outer catch also covers a null or non-string msg.obj.
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * get the selected order information for pay. 获取商品订单信息
	 * 
	 */
	String getOrderInfo() {

		// Builds key="value" pairs joined by "&" in a fixed order; the subject and body both embed
		// the order id, and the total is the order amount string as loaded.
		String orderInfo = "partner=" + "\"" + zhifuBean.getPartner() + "\"";
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + zhifuBean.getSeller() + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + "您的订单号" + orders.getOrderid() + "正在支付"
				+ "\"";
		orderInfo += "&";
		orderInfo += "body=" + "\"" + "您的订单号" + orders.getOrderid() + "正在支付"
				+ "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + orders.getOrderamount() + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + zhifuBean.getNotify_url() + "\"";
		System.out.println("--->" + orderInfo);
		return orderInfo;

	}

	/**
	 * close the progress bar 关闭进度框
	 * 
	 */
	void closeProgress() {
		// Clears the field after dismissing so a second call does nothing.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * query whether the keyCode is exit. 返回直接退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseHelper.log(TAG, "onKeyDown back");
			finish();
			return true;
		}
		return false;
	}

	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
		try {
			// mProgress is null unless a payment was started; the exception this then raises is
			// caught and printed.
			mProgress.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a dialog cancel into a Back key press, which finishes the activity; the null event is
	 * never read by onKeyDown.
	 */
	static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	private class DataThread extends Thread {
		@Override
		public void run() {
			// Shows the loading panel before any network work starts.
			handler.post(new DataHandler(1));

			// Without a logged-in user no request is made and the no-data panel is shown.
			if (MyApp.getInstance().getLoginUser() == null) {
				handler.post(new DataHandler(3));
			} else {
				orders = Parse.ParseOrder(HttpTookit.doGet(UrlAddr.OrderDetial(
						getResources().getString(R.string.configid), MyApp
								.getInstance().getLoginUser().getUid(),
						getIntent().getStringExtra("orderid")), true));

				// Both a failed partner check and a null order end in the error panel, from which
				// the user can retry.
				if (!checkInfo()) {
					MyApp.getInstance().ShowToast(
							"对不起，您还没有与支付宝签约，暂时不能使用此功能进行付款！");
					handler.post(new DataHandler(2));
				} else if (orders == null) {
					handler.post(new DataHandler(2));
				} else {
					// The payment configuration is requested with the order id, user id and
					// payment name, so orders must already be loaded.
					zhifubeans = Parse.parseZhifucallback(HttpTookit
							.doGet(UrlAddr.TbPayuri(getResources().getString(
									R.string.configid), orders.getOrderid(),
									MyApp.getInstance().getLoginUser().getUid(),
									orders.getPayname()), true));

					if (zhifubeans != null) {
						// Only the first configuration entry is used; an empty list would make
						// get(0) throw.
						zhifuBean = zhifubeans.get(0);
						if (orders == null) {
							handler.post(new DataHandler(2));
						} else {
							handler.post(new DataHandler(4));
						}

					} else {
						handler.post(new DataHandler(2));
						MyApp.getInstance().ShowToast("获取支付宝信息失败！");
					}
				}
			}
		}
	}

	/**
	 * Runs on the UI thread; the code chooses which of the loading, error, no-data and content
	 * panels is visible.
	 */
	private class DataHandler implements Runnable {
		private int what;

		private DataHandler(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			// Codes are 1 loading, 2 error, 3 no data and 4 content.
			switch (what) {
			case 1:
				product_loading.setVisibility(View.VISIBLE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.GONE);
				order_scrollview.setVisibility(View.GONE);
				break;
			case 2:
				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.VISIBLE);
				product_nodata.setVisibility(View.GONE);
				order_scrollview.setVisibility(View.GONE);
				break;
			case 3:
				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.VISIBLE);
				order_scrollview.setVisibility(View.GONE);
				break;
			case 4:
				product_loading.setVisibility(View.GONE);
				product_error.setVisibility(View.GONE);
				product_nodata.setVisibility(View.GONE);
				order_scrollview.setVisibility(View.VISIBLE);
				// initCompont must run before isCancleOrzhfu, since the buttons it changes are
				// looked up in initCompont.
				if (orders != null) {
					initCompont();

					isCancleOrzhfu();
				}
			}
		}
	}

}
