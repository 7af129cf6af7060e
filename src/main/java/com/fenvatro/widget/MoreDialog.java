/*
 * Shows an undimmed popup with share and collect buttons, anchored to the top right of the window
 * and moved down by a y offset from the caller. Only the four-argument constructor stores a click
 * listener, and both buttons share it. The five-argument constructor stores item data but leaves
 * both buttons without a handler.
 */
package com.fenvatro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenvatro.e14041610253065.R;
import com.fenvatro.util.Tool;

public class MoreDialog extends Dialog {
	private Context context;
	private int x, y;
	private Button sharemore,collect;
	private String pid, type;
	private String[] content;
	private Activity activity;
	public static final String TYPE_SHOP = "1";
	public static final String TYPE_ACTIVITY = "2";
	public static final String TYPE_NOTICE = "3";

	View.OnClickListener clickListen;
	public MoreDialog(Context ctx, int y, String pid, String type, String[] content) {

        super(ctx, R.style.dialog);
        this.y = y;
        this.pid = pid;
        this.type = type;
        this.content = content;

    }
	/**
	 * One listener serves both buttons, so it must tell them apart by the clicked view.
	 */
	public MoreDialog(Context ctx, int y,int x, View.OnClickListener clickListen) {

		super(ctx, R.style.dialog);
		this.context = ctx;
		this.y = y;
		this.x = x;
		this.clickListen = clickListen;

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_more_dialog);
		WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
		windowLayout.gravity = Gravity.RIGHT |Gravity.TOP;	
		windowLayout.x += Tool.dp2px(getContext(), 0);
		// With TOP gravity, y is measured down from the top edge, and 2 dp is added below the
		// caller's offset.
		windowLayout.y = y + Tool.dp2px(getContext(), 2);
		windowLayout.dimAmount = 0f; // 设置对话框背景灰度
		getWindow().setAttributes(windowLayout);
		setCanceledOnTouchOutside(true);
		sharemore=(Button)findViewById(R.id.sharemore);
		collect=(Button)findViewById(R.id.collect);
		sharemore.setOnClickListener(clickListen);
		collect.setOnClickListener(clickListen);

	}


	public static interface OnItemClickListener {
		public void onItemClick(int position, Dialog dialog);
	}

}
