/*
 * Shows the detail screen for one brand, whose id arrives as the "id" intent extra. onCreate looks
 * up the views and starts a DataThread, which fetches and parses the brand over HTTP off the main
 * thread. The thread posts DataHandler runnables to the main-thread Handler: code 1 shows the
 * loading panel, 2 the error panel, and 3 fills the views and shows the list. The parsed BrandBean
 * is kept in the shared brand field, which both the display step and the phone dialog read.
 * Tapping the error panel reruns the fetch.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.bean.BrandBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;
import com.fenvatro.widget.AsyncImageView;

public class BrandActivity extends Activity implements View.OnClickListener {

	private RelativeLayout loading, error;
	private LinearLayout list;
	/**
	 * Created while the activity is being built on the main thread, so runnables posted here from
	 * worker threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	private AsyncImageView pic;
	private TextView name, linkname, phone;
	private WebView intro;

	/**
	 * Used both to build the detail request and, as "SupplierId", to open the product screen.
	 */
	private String id;
	/**
	 * Null until a fetch succeeds; it is written by the worker thread.
	 */
	private BrandBean brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand);

		id = this.getIntent().getStringExtra("id");

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.product).setOnClickListener(this);

		loading = (RelativeLayout) findViewById(R.id.loading);
		error = (RelativeLayout) findViewById(R.id.error);
		error.setOnClickListener(this);
		list = (LinearLayout) findViewById(R.id.list);

		pic = (AsyncImageView) findViewById(R.id.pic);
		pic.setParams(R.drawable.pic02, AsyncImageView.MODE_DEFAULT);
		name = (TextView) findViewById(R.id.name);
		linkname = (TextView) findViewById(R.id.linkname);
		phone = (TextView) findViewById(R.id.phone);
		phone.setOnClickListener(this);
		intro = (WebView) findViewById(R.id.intro);
		intro.getSettings().setDefaultTextEncodingName("utf-8");
		// The transparent background lets the layout's own background show behind the HTML
		// introduction.
		intro.setBackgroundColor(Color.TRANSPARENT);

		// This must run after every view lookup, because DataHandler touches those views.
		new DataThread().start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.product:
			Intent in1 = new Intent(this, BrandProductActivity.class);
			in1.putExtra("SupplierId", id);
			startActivity(in1);
			break;
		case R.id.error:
			new DataThread().start();
			break;
		case R.id.phone:
			// Before a load succeeds, or after it fails, brand is null, so a tap does nothing; an
			// empty phone is also ignored.
			if (null != brand && !brand.getPhone().equals("")) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.brand_phone_msg)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The number goes straight into a tel: URI; for example
										// "12345" becomes "tel:12345".
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ brand.getPhone()));
										startActivity(intent);
										dialog.cancel();
									}
								}).setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create().show();
			}
			break;
		}
	}

	private class DataThread extends Thread {
		@Override
		public void run() {
			// The loading state is posted before the blocking request so that a retry from the
			// error panel also hides the error.
			handler.post(new DataHandler(1));
			// The request URL combines the configid string resource with the brand id; a null
			// parse result counts as failure.
			brand = Parse.ParseBrand(HttpTookit.doGet(UrlAddr.ConfigDetial(
					getResources().getString(R.string.configid), id), true));
			if (null == brand) {
				handler.post(new DataHandler(2));
			} else {
				handler.post(new DataHandler(3));
			}
		}
	}

	/**
	 * Runs on the main thread; the code passed in picks which panel state to apply.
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
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				break;
			case 2:
				loading.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				break;
			case 3:
				pic.load(brand.getImgurl(), false);
				name.setText(brand.getName());
				linkname.setText(getResources().getString(R.string.brand_item01)
						+ brand.getLinkname());
				phone.setText(getResources().getString(R.string.brand_item02)
						+ brand.getPhone());
				// The introduction is loaded as HTML with no base URL.
				intro.loadDataWithBaseURL(null, brand.getIntroduction(),
						"text/html", "utf-8", null);
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
