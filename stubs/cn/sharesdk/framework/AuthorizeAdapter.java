// Stand-in for ShareSDK's AuthorizeAdapter (hook for customising the SDK's page), written from
// com.fenvatro.widget.LogoGone, which subclasses it (public no-arg constructor), overrides onCreate() and
// reads getTitleLayout(). The stand-in's SharePage creates the class named in the manifest (meta-data
// "AuthorizeAdapter" of SharePage), hands it the page's title bar and calls onCreate().
package cn.sharesdk.framework;

import android.view.ViewGroup;

/**
 * 授权页的定制（替身）
 */
public class AuthorizeAdapter {
	private ViewGroup titleLayout;

	/** 页面创建时调用，子类可在此修改页面 */
	public void onCreate() {
	}

	/** 页面的标题栏 */
	public ViewGroup getTitleLayout() {
		return titleLayout;
	}

	/** 由页面在调用 onCreate 之前交给定制类 */
	public void setTitleLayout(ViewGroup titleLayout) {
		this.titleLayout = titleLayout;
	}
}
