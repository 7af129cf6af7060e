// Stand-in for ShareSDK's AuthorizeAdapter (hook for customising the authorisation page), written from
// com.fenvatro.widget.LogoGone, which subclasses it (public no-arg constructor), overrides onCreate() and
// reads getTitleLayout() to hide the title bar's last control. The page that uses the adapter hands it its
// activity with setActivity(); the adapter then holds the page's title bar: a title and the SDK logo (last).
package cn.sharesdk.framework;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 授权页的定制（替身）
 */
public class AuthorizeAdapter {
	private Activity mActivity;
	private LinearLayout mTitleLayout;

	public AuthorizeAdapter() {
	}

	/** 授权页在调用onCreate()之前设置，同时建好标题栏：标题、标志 */
	public void setActivity(Activity activity) {
		this.mActivity = activity;
		mTitleLayout = new LinearLayout(activity);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView title = new TextView(activity);
		title.setText("授权");
		mTitleLayout.addView(title);
		ImageView logo = new ImageView(activity);
		mTitleLayout.addView(logo);
	}

	/** 授权页创建时调用，子类可在此修改页面 */
	public void onCreate() {
	}

	/** 授权页的标题栏 */
	public ViewGroup getTitleLayout() {
		return mTitleLayout;
	}
}
