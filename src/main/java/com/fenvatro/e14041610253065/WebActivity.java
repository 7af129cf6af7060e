/*
 * Shows one article fetched over HTTP: either the about text or an industry notice, chosen by the
 * "mode" extra, which defaults to MODE_ABOUT. DataThread fetches and parses on a background thread
 * and posts DataHandler runnables with a state code to the main thread. State 1 shows loading, 2
 * shows the error view, and 3 fills the title, time and WebView and shows the content. Tapping the
 * error view starts a fresh fetch.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.bean.ArticleBean;
import com.fenvatro.util.HttpTookit;
import com.fenvatro.util.Parse;
import com.fenvatro.util.UrlAddr;

public class WebActivity extends Activity {

	private RelativeLayout loading, error;
	private LinearLayout content, content_top;
	private TextView article_title, article_time;
	private WebView article;
	private int mode;
	private Handler handler = new Handler();
	public static final int MODE_ABOUT = 1;
	public static final int MODE_INDUSTRY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		// A mode other than the two constants leaves the title and header unset. DataThread then
		// has no bean, so the error view appears.
		mode = this.getIntent().getIntExtra("mode",
				MODE_ABOUT);
		TextView title = (TextView) this.findViewById(R.id.title);
		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loading = (RelativeLayout) this.findViewById(R.id.loading);
		error = (RelativeLayout) this.findViewById(R.id.error);
		content = (LinearLayout) this.findViewById(R.id.content);
		content_top = (LinearLayout) this.findViewById(R.id.content_top);
		article_title = (TextView) findViewById(R.id.article_title);
		article_time = (TextView) findViewById(R.id.article_time);
		article = (WebView) this.findViewById(R.id.article);
		switch (mode) {
		case MODE_ABOUT:
			title.setText(R.string.more_about);
			content_top.setVisibility(View.GONE);
			break;
		case MODE_INDUSTRY:
			title.setText(R.string.detail);
			content_top.setVisibility(View.VISIBLE);
			break;
		}
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DataThread().start();
			}
		});
		// Enables zoom and reads the page as UTF-8. The transparent background lets the layout
		// show behind the HTML.
		article.getSettings().setSupportZoom(true);
		article.getSettings().setDefaultTextEncodingName("utf-8");
		article.setBackgroundColor(Color.TRANSPARENT);
		new DataThread().start();
	}

	private class DataThread extends Thread {
		public void run() {
			handler.post(new DataHandler(1));
			ArticleBean bean = null;
			switch (mode) {
			case MODE_ABOUT:
				bean = Parse.ParseAbout(HttpTookit.doGet(UrlAddr.AboutUs(
						WebActivity.this.getResources().getString(
								R.string.configid), "1"), true));
				break;
			case MODE_INDUSTRY:
				bean = Parse.ParseIndustryContent(HttpTookit.doGet(
						UrlAddr.AfficheDetail(WebActivity.this.getResources()
								.getString(R.string.configid), getIntent()
								.getStringExtra("id")),
						true));
				break;
			}
			if (bean == null) {
				handler.post(new DataHandler(2));
			} else {
				handler.post(new DataHandler(3, bean));
			}
		}
	}

	private class DataHandler implements Runnable {

		private ArticleBean bean;
		/**
		 * A display state code (1 loading, 2 error, 3 content), separate from the activity's mode
		 * field, which it hides inside this class.
		 */
		private int mode;

		private DataHandler(int mode) {
			this.mode = mode;
		}

		private DataHandler(int mode, ArticleBean bean) {
			this.mode = mode;
			this.bean = bean;
		}

		@Override
		public void run() {
			switch (mode) {
			case 1:
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				content.setVisibility(View.GONE);
				break;
			case 2:
				loading.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				content.setVisibility(View.GONE);
				break;
			case 3:
				article_title.setText(bean.getTitle());
				article_time.setText(bean.getTime());
				// The HTML string is rendered directly with no base URL.
				article.loadDataWithBaseURL(null, bean.getMsg(), "text/html",
						"utf-8", null);
				loading.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
