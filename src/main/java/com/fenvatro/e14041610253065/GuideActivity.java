/*
 * Shows a swipeable intro of text images over a background, with a close button and a
 * page-indicator dot, then opens HostActivity. DataThread trims the text and dot id arrays to
 * equal length, finds the tallest text image, and computes the scale factor radio from the screen
 * size against an 800x1280 reference. It then starts four threads that decode scaled bitmaps and
 * post the resulting views to the main thread through handler. The close button, a tap on the last
 * page, or a failure in DataThread or TextThread all call start(), which records the open time,
 * opens HostActivity and finishes. start() acts only while the activity is not already finishing.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.fenvatro.MyApp;
import com.fenvatro.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	private static final String TAG = "IntroduceActivity";
	private RelativeLayout guide_bg;
	private ImageView close, dot;
	private DisplayMetrics dm;
	/**
	 * Scale factor applied to every image size; stays 0 until DataThread computes it, and the
	 * decode threads start only after that.
	 */
	private float radio = 0;
	private ViewPager intro_page;
	/**
	 * Index and height of the tallest text image, used later to place the dot below it.
	 */
	private int biggest_img_id = 0;
	private int max_height = 0;
	private Handler handler = new Handler();
	private int[] texts = { R.drawable.guide_text01, R.drawable.guide_text02, R.drawable.guide_text03, };
	private int[] dots = { R.drawable.guide_dot01, R.drawable.guide_dot02, R.drawable.guide_dot03, };
	/**
	 * Filled by DotThread and read by the page-change listener; that listener swallows the
	 * exception if the array is not ready.
	 */
	private Bitmap[] dots_bitmap;

	private void start() {
		if (!GuideActivity.this.isFinishing()) {
			startActivity(new Intent(GuideActivity.this, HostActivity.class));
			MyApp.getInstance().setOpenTime();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		guide_bg = (RelativeLayout) findViewById(R.id.guide_bg);
		close = (ImageView) findViewById(R.id.close);
		dot = (ImageView) findViewById(R.id.dot);
		intro_page = (ViewPager) findViewById(R.id.viewPager);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		new DataThread().start();
	}

	private class DataThread extends Thread {
		@Override
		public void run() {
			try {
				// Empty arrays are forced into the catch below, which skips the guide entirely.
				if (texts.length == 0 || dots.length == 0) {
					throw new RuntimeException();
				}
				int t = texts.length;
				int d = dots.length;
				// Both arrays are cut to the shorter length, e.g. 3 texts and 2 dots keep only the
				// first 2 texts, so page and dot indexes line up.
				if (t > d) {
					int[] new_ints = new int[d];
					for (int i = 0; i < new_ints.length; i++) {
						new_ints[i] = texts[i];
					}
					texts = new_ints;
				} else if (t < d) {
					int[] new_ints = new int[t];
					for (int i = 0; i < new_ints.length; i++) {
						new_ints[i] = dots[i];
					}
					dots = new_ints;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
				options.inJustDecodeBounds = true;
				for (int i = 0; i < texts.length; i++) {
					BitmapFactory.decodeStream(getResources().openRawResource(texts[i]), null, options);
					if (options.outHeight > max_height) {
						biggest_img_id = i;
						max_height = options.outHeight;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "获取引导图及位置图列表失败", e);
				GuideActivity.this.start();
				return;//直接结束流程
			}
			if (texts.length > biggest_img_id) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(getResources().openRawResource(texts[biggest_img_id]), null, options);
					// Uses the smaller of width/800 and height/1280. With outHeight > 0, the
					// comparison reduces to radio >= height ratio. Example: a 720x1280 screen
					// gives 0.9 vs 1.0, so 0.9 is kept.
					radio = (float) dm.widthPixels / 800;
					if (options.outHeight * radio >= (float) options.outHeight * dm.heightPixels / 1280) {
						radio = (float) dm.heightPixels / 1280;
					}
				} catch (Exception e) {
					Log.e(TAG, "计算缩放比例失败", e);
				}
			}
			// The four threads run concurrently; each posts its view changes to handler because
			// views must be updated on the main thread.
			new BackgroundThread().start();//设置背景图片
			new CloseThread().start();//设置关闭图
			new TextThread().start();
			new DotThread().start();
		}
	}

	private class BackgroundThread extends Thread {
		@Override
		public void run() {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.guide_bg), null, options);
				BigDecimal bd = null;
				// Sample size comes from the dimension that differs more from the screen, e.g. a
				// 1440x2560 image on 720x1280 gives 2560/1280 = 2, and ROUND_HALF_DOWN turns 1.5
				// into 1.
				if (Math.abs(options.outHeight - dm.heightPixels) > Math.abs(options.outWidth - dm.widthPixels)) {
					bd = new BigDecimal((double) options.outHeight / dm.heightPixels);
				} else {
					bd = new BigDecimal((double) options.outWidth / dm.widthPixels);
				}
				options.inSampleSize = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.guide_bg), null, options);
				handler.post(new BackgroundHanler(new BitmapDrawable(bitmap)));
			} catch (Exception e) {
				Log.e(TAG, "设置背景图失败", e);
			}
		}
	}

	private class BackgroundHanler implements Runnable {
		private Drawable bg;

		private BackgroundHanler(Drawable bg) {
			this.bg = bg;
		}

		@Override
		public void run() {
			if (guide_bg != null && bg != null) {
				guide_bg.setBackgroundDrawable(bg);
			}
		}
	}

	private class CloseThread extends Thread {
		@Override
		public void run() {
			try {
				Drawable[] background = new Drawable[2];
				int w, h;
				android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.guide_button_default), null, options);
				// The button is sized to the scaled size, independent of the sampled bitmap size.
				w = (int) (options.outWidth * radio);
				h = (int) (options.outHeight * radio);
				// Example: radio 0.45 gives 1/0.45 ≈ 2.22, so inSampleSize 2. If radio is still 0,
				// 1/radio is infinite and the BigDecimal constructor throws, landing in the catch.
				BigDecimal bd = new BigDecimal(1 / radio);
				options.inSampleSize = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
				options.inJustDecodeBounds = false;
				background[0] = new BitmapDrawable(BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.guide_button_default), null, options));
				background[1] = new BitmapDrawable(BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.guide_button_selected), null, options));
				// The button's existing layout params are edited in place and applied on the main
				// thread by CloseHanler.
				RelativeLayout.LayoutParams params = (LayoutParams) close.getLayoutParams();
				params.width = w;
				params.height = h;
				StateListDrawable drawable = new StateListDrawable();
				// StateListDrawable uses the first matching state set, so pressed or focused
				// states must come before the plain enabled entry to show the selected image.
				drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, background[1]);
				drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, background[1]);
				drawable.addState(new int[] { android.R.attr.state_enabled }, background[0]);
				drawable.addState(new int[] { android.R.attr.state_focused }, background[1]);
				drawable.addState(new int[] { android.R.attr.state_window_focused }, background[0]);
				drawable.addState(new int[] {}, background[0]);
				handler.post(new CloseHanler(params, drawable));
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GuideActivity.this.start();
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "设置关闭图失败", e);
			}
		}
	}

	private class CloseHanler implements Runnable {
		private LayoutParams params;
		private Drawable bg;

		private CloseHanler(LayoutParams params, Drawable bg) {
			this.params = params;
			this.bg = bg;
		}

		@Override
		public void run() {
			if (close != null) {
				if (params != null) {
					close.setLayoutParams(params);
				}
				if (bg != null) {
					close.setBackgroundDrawable(bg);
				}
			}
		}
	}

	private class TextThread extends Thread {
		@Override
		public void run() {
			try {
				List<View> views = new ArrayList<View>();
				// Each page is a centered ImageView with the scaled size, wrapped in its own
				// RelativeLayout.
				for (int i = 0; i < texts.length; i++) {
					int t, h;
					android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ImageView intro_img = new ImageView(GuideActivity.this);
					BitmapFactory.decodeStream(getResources().openRawResource(texts[i]), null, options);
					t = (int) (options.outWidth * radio);
					h = (int) (options.outHeight * radio);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(t, h);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					intro_img.setLayoutParams(params);
					BigDecimal bd = new BigDecimal(1 / radio);
					options.inSampleSize = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(texts[i]), null, options);
					intro_img.setBackgroundDrawable(new BitmapDrawable(bitmap));
					// Only the last page ends the guide when tapped.
					if (i == texts.length - 1) {
						intro_img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								GuideActivity.this.start();
							}
						});
					}
					RelativeLayout intro = new RelativeLayout(GuideActivity.this);
					intro.addView(intro_img);
					views.add(intro);
				}
				// The page views are built off the main thread; the adapter is attached on the
				// main thread by TextHandler.
				handler.post(new TextHandler(views));
			} catch (Exception e) {
				Log.e(TAG, "设置介绍图失败", e);
				GuideActivity.this.start();// 直接结束流程
			}
		}
	}

	private class TextHandler implements Runnable {
		private List<View> views;

		private TextHandler(List<View> views) {
			this.views = views;
		}

		@Override
		public void run() {
			IntroducePageAdapter pageAdapter = new IntroducePageAdapter(views);
			intro_page.setAdapter(pageAdapter);
			intro_page.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						// The page position indexes dots_bitmap directly, which relies on the
						// arrays having been trimmed to equal length.
						dot.setBackgroundDrawable(new BitmapDrawable(dots_bitmap[position]));
					} catch (Exception e) {
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}

	private class DotThread extends Thread {
		@Override
		public void run() {
			try {
				int w = 0, h = 0;
				dots_bitmap = new Bitmap[dots.length];
				for (int i = 0; i < dots.length; i++) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// A bounds-only decode returns no bitmap; the slot is overwritten by the real
					// decode below.
					dots_bitmap[i] = BitmapFactory.decodeStream(getResources().openRawResource(dots[i]), null, options);
					// w and h end up holding the last dot's scaled size, which sizes the single
					// indicator view.
					w = (int) (options.outWidth * radio);
					h = (int) (options.outHeight * radio);
					BigDecimal bd = new BigDecimal(1 / radio);
					options.inSampleSize = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
					options.inJustDecodeBounds = false;
					dots_bitmap[i] = BitmapFactory.decodeStream(getResources().openRawResource(dots[i]), null, options);
				}
				RelativeLayout.LayoutParams params = (LayoutParams) dot.getLayoutParams();
				params.width = w;
				params.height = h;
				// Centers the dot vertically in the gap below the tallest text image. Example:
				// height 1280, max_height 800 and radio 1 give a gap of 240; with h 20 the bottom
				// margin is (240 - 20) / 2 = 110.
				params.setMargins(0, 0, 0, ((dm.heightPixels - (int) (max_height * radio)) / 2 - h) / 2);
				// The dot for the pager's current item is chosen; this is item 0 if the adapter
				// has not been set yet.
				handler.post(new DotHandler(params, new BitmapDrawable(dots_bitmap[intro_page.getCurrentItem()])));
			} catch (Exception e) {
				Log.e(TAG, "设置位置图失败", e);
			}
		}
	}

	private class DotHandler implements Runnable {
		private LayoutParams params;
		private Drawable bg;

		private DotHandler(LayoutParams params, Drawable bg) {
			this.params = params;
			this.bg = bg;
		}

		@Override
		public void run() {
			if (dot != null) {
				if (params != null) {
					dot.setLayoutParams(params);
				}
				if (bg != null) {
					dot.setBackgroundDrawable(bg);
				}
			}
		}
	}

	private class IntroducePageAdapter extends PagerAdapter {
		private List<View> views;

		public IntroducePageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
			((ViewPager) container).addView(views.get(position));// 添加页卡
			return views.get(position);
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager does not restore page state from this adapter.
			return null;
		}
	}

}
