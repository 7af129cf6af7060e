/*
 * Runs a checkout screen: three worker threads fetch addresses, payment methods and delivery
 * methods, retrying while the activity lives, and post DataHandler tasks so views change on the
 * main thread. With an address and a delivery chosen, CountThread totals the cart and fetches
 * freight. Submit needs all four ready flags; PostThread then places a points exchange for the
 * passed product (type 1) or an order from the cart rows, and post_flag keeps queued submits from
 * ordering again.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatro.MyApp;
import com.fenvatro.adapter.DeliveryAdapter;
import com.fenvatro.adapter.PaymentAdapter;
import com.fenvatro.bean.AddrBean;
import com.fenvatro.bean.CartBean;
import com.fenvatro.bean.DeliveryBean;
import com.fenvatro.bean.FreightBean;
import com.fenvatro.bean.PaymentBean;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.db.DbManager;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.httpclient.methods.GetMethod;

public class AccountActivity extends Activity implements View.OnClickListener {
	private RelativeLayout loading;
	private ArrayList<PaymentBean> payments;
	private ArrayList<DeliveryBean> deliveries;
	private AddrBean addr_bean;
	private TextView phonecode, consignee, phonemobile, addr, all_price, price,
			num, freight;
	private LinearLayout addr01, addr02;
	private EditText remark;
	private Spinner delivery, payment;

	private PaymentAdapter paymentAdapter;
	private DeliveryAdapter deliveryAdapter;

	private Handler handler = new Handler();
	/**
	 * The first three become true when their fetch parses a result, count_flag when a freight
	 * lookup returns; submit needs all four.
	 */
	private boolean addr_flag = false, payment_flag = false,
			delivery_flag = false, count_flag;
	private int product_num = 0;
	private double product_count = 0.00, freight_count = 0.00;

	/**
	 * Submit generation: each PostThread captures the value current when it was created and runs
	 * only if it still matches; a success or a failed cart order moves it on.
	 */
	private int post_flag = 1;
	private GetMethod method;
	ProductBean mProduct;
	int type;

	private AlertDialog dialog;

	private void getIntentInfo() {
		mProduct = ((ProductBean) getIntent().getSerializableExtra("product"));
		type = getIntent().getIntExtra("Type", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a logged-in user the screen closes before any view or thread exists, since the
		// address, order and exchange requests read the user's uid.
		if (MyApp.getInstance().getLoginUser() == null) {
			finish();
		} else {
			getIntentInfo();
			setContentView(R.layout.account);
			findViewById(R.id.back).setOnClickListener(this);
			findViewById(R.id.post).setOnClickListener(this);
			findViewById(R.id.item01).setOnClickListener(this);
			findViewById(R.id.item02).setOnClickListener(this);
			findViewById(R.id.item03).setOnClickListener(this);
			loading = (RelativeLayout) findViewById(R.id.loading);
			addr01 = (LinearLayout) findViewById(R.id.addr01);
			addr02 = (LinearLayout) findViewById(R.id.addr02);
			consignee = (TextView) findViewById(R.id.consignee);
			phonecode = (TextView) findViewById(R.id.phonecode);
			phonemobile = (TextView) findViewById(R.id.phonemobile);
			addr = (TextView) findViewById(R.id.addr);
			payment = (Spinner) findViewById(R.id.payment);
			delivery = (Spinner) findViewById(R.id.delivery);
			delivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Count();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			remark = (EditText) findViewById(R.id.remark);
			all_price = (TextView) findViewById(R.id.all_price);
			price = (TextView) findViewById(R.id.price);
			num = (TextView) findViewById(R.id.num);
			freight = (TextView) findViewById(R.id.freight);

			// Shows the starting totals before the three fetches run in parallel; for type 1 it
			// shows one item at zero price.
			handler.post(new DataHandler(4));
			new AddrThread().start();
			new PaymentThread().start();
			new DeliveryThread().start();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.post:
			if (addr_flag && payment_flag && delivery_flag && count_flag)
				new PostThread(post_flag).start();
			else
				MyApp.getInstance().ShowToast(
						getResources().getString(R.string.account_info));
			break;
		case R.id.item01:
			intent = new Intent(AccountActivity.this, AddrListActivity.class);
			intent.putExtra("choose", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.item02:
			payment.performClick();
			break;
		case R.id.item03:
			delivery.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				// The picked address replaces the default; redisplaying it also reruns Count,
				// since freight depends on province and city.
				addr_bean = (AddrBean) data.getSerializableExtra("addr");
				handler.post(new DataHandler(1));
				break;

			default:
				break;
			}
			break;
		}
	}

	private void Count() {
		// getSelectedItemPosition is -1 while the spinner has no adapter or selection, so no count
		// starts before deliveries load.
		if (addr_bean != null && delivery.getSelectedItemPosition() >= 0) {
			new CountThread().start();
		}
	}

	private class PostThread extends Thread {
		private int post_flag = 0;

		private PostThread(int post_flag) {
			this.post_flag = post_flag;
		}

		public void run() {
			Looper.prepare();
			// Locking the activity runs submits one at a time, so a thread queued behind a
			// successful order sees the bumped counter and does nothing.
			synchronized (AccountActivity.this) {
				if (post_flag == AccountActivity.this.post_flag) {
					handler.post(new DataHandler(5));
					if (type == 1) {// 积分兑换

						// Delivery and payment ids come from the spinner positions, which index
						// the same lists the adapters were built from.
						method = new GetMethod(UrlAddr.GoodsExchange(
								getResources().getString(R.string.configid),
								MyApp.getInstance().getLoginUser().getUid(),
								deliveries.get(
										delivery.getSelectedItemPosition())
										.getDeliveryid(),
								payments.get(payment.getSelectedItemPosition())
										.getPayid(), addr_bean.getId(), remark
										.getText().toString().trim(), mProduct
										.getPid(), null));
					} else {
						method = new GetMethod(UrlAddr.SetOrder(getResources()
								.getString(R.string.configid), MyApp
								.getInstance().getLoginUser().getUid(), "",
								deliveries.get(delivery.getSelectedItemPosition())
										.getDeliveryid(),
								payments.get(payment.getSelectedItemPosition())
										.getPayid(), addr_bean.getId(), remark
										.getText().toString().trim(), UrlAddr
										.GetProductArray(DbManager
												.GetProducts())));
					}
					if (Parse.ParseResult(HttpTookit.doGet(method, true))
							.getState() == 1) {
						startActivity(new Intent(AccountActivity.this,
								OrderListActivity.class));
						finish();
						// 已下单：之前排队的提交不再重复下单
						AccountActivity.this.post_flag++;
					} else {
						// A failed exchange closes the dialog and shows a notice but leaves
						// post_flag as is.
						if (type == 1) {
							handler.post(new DataHandler(6));
							MyApp.getInstance().ShowToast(
									"积分兑换失败，您是否有足够的积分兑换");
						} else {
							handler.post(new DataHandler(6));
							// A failed cart order moves the counter on, so submits queued during
							// this attempt are dropped and the user must tap again.
							AccountActivity.this.post_flag++;
						}

					}
				}
			}
			// 提示都交给了主线程：退出本线程的消息循环，线程随之结束
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	private class CountThread extends Thread {
		public void run() {
			// Cleared first so submit stays blocked until this lookup returns a result.
			count_flag = false;
			handler.post(new DataHandler(0));
			// GetProducts always returns a list, possibly empty, so totals are always reset and
			// recomputed; an empty cart gives zero items and zero price.
			ArrayList<CartBean> carts = DbManager.GetProducts();
			if (carts != null) {
				product_num = 0;
				product_count = 0.00;
				freight_count = 0.00;
				for (int i = 0; i < carts.size(); i++) {
					// Example: rows (num 2, price 9.5) and (num 1, price 3.0) give product_num 3
					// and product_count 22.0.
					product_num += carts.get(i).getNum();
					product_count += carts.get(i).getNum()
							* carts.get(i).getPrice();
				}
				// 用小数点格式化，才能按 Double 读回（有的语言用逗号）
				DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
				// Rounds to two decimals so summing error does not show: 0.1 + 0.2 is
				// 0.30000000000000004, formats as ".30" and parses back as 0.3.
				product_count = Double.parseDouble(df.format(product_count));
				FreightBean freight_bean;
				if (type == 1) {// 积分兑换

					// An exchange asks freight for the single passed product, wrapped in square
					// brackets as a one-element array.
					freight_bean = Parse
							.ParseFreight(HttpTookit.doGet(UrlAddr
									.OrderFreight(
											getResources().getString(
													R.string.configid),
											addr_bean.getAreaprovinceid(),
											addr_bean.getAreacityid(),
											deliveries.get(
													delivery.getSelectedItemPosition()).getDeliveryid(),
											"["
													+ UrlAddr
															.getProductInfo(mProduct)
															.toString() + "]"),
									true));
				} else {
					freight_bean = Parse
							.ParseFreight(HttpTookit.doGet(UrlAddr
									.OrderFreight(
											getResources().getString(
													R.string.configid),
											addr_bean.getAreaprovinceid(),
											addr_bean.getAreacityid(),
											deliveries.get(
													delivery.getSelectedItemPosition())
													.getDeliveryid(), UrlAddr
													.GetProductArray(carts)
													.toString()), true));
				}
				// A null result means the request or parse failed: the lookup retries at once
				// while the activity lives and count_flag stays false. Any state other than "1"
				// shows the server message, keeps freight at 0 and still sets count_flag.
				if (freight_bean != null) {
					if (freight_bean.getState().equals("1")) {
						freight_count = Double.parseDouble(freight_bean
								.getFreight());
					} else
						MyApp.getInstance().ShowToast(freight_bean.getMsg());
					count_flag = true;
				} else if (!isFinishing()) {
					Count();
				}
				handler.post(new DataHandler(4));
				handler.post(new DataHandler(-1));
			}
		}
	}

	private class DeliveryThread extends Thread {

		public void run() {
			handler.post(new DataHandler(0));
			deliveries = Parse.ParseDelivery(HttpTookit.doGet(UrlAddr
					.DeliveryList(getResources().getString(R.string.configid)),
					true));
			// A failed fetch starts a new thread right away, with no delay, and repeats until one
			// succeeds or the activity finishes.
			if (deliveries == null) {
				if (!isFinishing())
					new DeliveryThread().start();
			} else {
				delivery_flag = true;
				handler.post(new DataHandler(3));
			}
			handler.post(new DataHandler(0));
		}
	}

	private class PaymentThread extends Thread {

		public void run() {
			handler.post(new DataHandler(0));
			payments = Parse.ParsePayment(HttpTookit.doGet(UrlAddr
					.Payment(getResources().getString(R.string.configid)), true));
			if (payments == null) {
				if (!isFinishing())
					new PaymentThread().start();
			} else {
				payment_flag = true;
				handler.post(new DataHandler(2));
			}
			handler.post(new DataHandler(0));
		}
	}

	private class AddrThread extends Thread {

		public void run() {
			handler.post(new DataHandler(0));
			ArrayList<AddrBean> addrs = Parse.ParseAddrList(HttpTookit.doGet(
					UrlAddr.AddressList(
							getResources().getString(R.string.configid),
							MyApp.getInstance().getLoginUser().getUid(), "1"),
					true));
			if (addrs != null) {
				// The first address returned becomes the default; an empty list still sets
				// addr_flag but leaves addr_bean null.
				if (addrs.size() > 0)
					addr_bean = addrs.get(0);
				addr_flag = true;
			} else if (!isFinishing()) {
				new AddrThread().start();
			}
			// Posted after every attempt, so the screen shows either the address or the no-address
			// notice.
			handler.post(new DataHandler(1));
			handler.post(new DataHandler(0));
		}
	}

	/**
	 * Runs on the main thread through handler; what picks the action: -1 hides loading, 0 sets it
	 * from the flags, 1 shows the address, 2 and 3 install spinner adapters, 4 draws totals, 5
	 * opens the wait dialog, 6 closes it.
	 */
	private class DataHandler implements Runnable {
		private int what;

		private DataHandler(int what) {
			this.what = what;
		}

		public void run() {
			switch (what) {
			case -1:
				loading.setVisibility(View.GONE);
				break;
			case 0:
				if (!addr_flag || !payment_flag || !delivery_flag)
					loading.setVisibility(View.VISIBLE);
				else
					loading.setVisibility(View.GONE);
				break;
			case 1:
				if (addr_bean != null) {
					consignee.setText(addr_bean.getConsignee());
					phonecode.setText(addr_bean.getPhonecode());
					phonemobile.setText(addr_bean.getPhonemobile());
					addr.setText(addr_bean.getAreaprovince()
							+ addr_bean.getAreacity() + addr_bean.getAddress());
					if (addr_bean.getPhonecode().equals(""))
						addr01.setVisibility(View.GONE);
					else
						addr01.setVisibility(View.VISIBLE);
					if (addr_bean.getPhonemobile().equals(""))
						addr02.setVisibility(View.GONE);
					else
						addr02.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(), "没有填写地址请到用户中心填写地址", 1000).show();
				}
				// Counting here as well as on delivery selection means freight is computed
				// whichever of address or deliveries arrives last.
				Count();
				break;
			case 2:
				paymentAdapter = new PaymentAdapter(AccountActivity.this,
						payments);
				payment.setAdapter(paymentAdapter);
				break;
			case 3:
				deliveryAdapter = new DeliveryAdapter(AccountActivity.this,
						deliveries);
				// Setting the adapter selects the first delivery, and the spinner reports that
				// through the listener set in onCreate, which runs Count.
				delivery.setAdapter(deliveryAdapter);
				break;
			case 4:
				// An exchange displays one item at zero price whatever CountThread summed, so the
				// total shown is the freight alone.
				if (type == 1) {
					product_count = 0.00;
					product_num = 1;
				}
				// Example: product_count 22.0 and freight_count 5.0 show "￥27.0"; doubles print
				// with their own toString, not two fixed decimals.
				all_price.setText("￥" + (product_count + freight_count));
				price.setText("￥" + product_count);
				num.setText(product_num
						+ getResources().getString(R.string.product_text09));
				freight.setText("￥" + freight_count);
				break;
			case 5:
				if (dialog != null && dialog.isShowing())
					dialog.cancel();
				// Its only button cancels it; cancelling by that button or the back key aborts the
				// request in method, while touches outside are ignored.
				dialog = new AlertDialog.Builder(AccountActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.dialog_msg)
						.setPositiveButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface arg0) {
										if (method != null)
											method.abort();
									}
								}).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				break;
			case 6:
				// 在主线程上关闭：等待框显示之后才关
				if (dialog != null)
					dialog.cancel();
				break;
			}
		}
	}
}
