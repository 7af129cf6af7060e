// Stand-in for ShareSDK's AuthorizeAdapter (hook for customising the SDK's sign-in/authorisation page), written
// from com.fenvatro.widget.LogoGone, which subclasses it (public no-arg constructor), overrides onCreate() and
// reads getTitleLayout(). The authorisation page itself is a sign-in service and is not rebuilt here: nothing
// opens it, so the adapter holds no page and its title bar is null.
package cn.sharesdk.framework;

import android.view.ViewGroup;

/**
 * 授权页的定制（替身）
 */
public class AuthorizeAdapter {

	/** 授权页创建时调用，子类可在此修改页面 */
	public void onCreate() {
	}

	/** 授权页的标题栏（替身没有授权页） */
	public ViewGroup getTitleLayout() {
		return null;
	}
}
