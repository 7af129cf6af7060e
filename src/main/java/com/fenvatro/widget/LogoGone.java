/*
 * Hides the last child of the ShareSDK authorization page's title layout, then runs the adapter's
 * own onCreate.
 */
package com.fenvatro.widget;

import android.view.View;

import cn.sharesdk.framework.AuthorizeAdapter;

/**
 * 隐藏sharesdk授权页标题栏中的最后一个控件
 */
public class LogoGone extends AuthorizeAdapter{
    @Override
    public void onCreate() {
        int size=getTitleLayout().getChildCount();
        getTitleLayout().getChildAt(size-1).setVisibility(View.GONE);
        super.onCreate();
    }

}
