/*
 * Shows the signed-in user's account page: name, balance, last login time and points, plus two
 * menus of tappable items built from string arrays. With no user in MyApp, or whenever the
 * activity restarts, UserControl sends result code 2 through a pending result created on the
 * parent activity instead of building the page. The back control and the back key send result code
 * 1 the same way, and fall back to finish() if that throws. Logging out clears the user in MyApp
 * and then sends code 2. Each menu item gets a listener holding its index, and that index picks
 * the screen to open.
 */
package com.fenvatro.e14041610253065;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.Enum.ProductType;
import com.fenvatro.Enum.SortType;
import com.fenvatro.MyApp;
import com.fenvatro.util.Tool;

public class UserActivity extends Activity implements View.OnClickListener {

	private TextView text01, text02, text03, text05, text04;
	private LinearLayout list01, list02;
	private String[] list_items01;
	private String[] list_items02;
	/**
	 * Horizontal and vertical item padding in pixels, converted from 15dp and 10dp in onCreate
	 * before setItem reads them.
	 */
	private int hp, vp;
	/**
	 * Read from a string resource; the value 1 hides the menu entry at index 1 of the first list.
	 */
	private Integer isScope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		// With no logged-in user none of the views below are looked up, so every view field stays
		// null and only the parent is signalled.
		if (MyApp.getInstance().getLoginUser() == null) {
			UserControl();
		} else {
			findViewById(R.id.back).setOnClickListener(this);
			text01 = (TextView) findViewById(R.id.text01);
			text02 = (TextView) findViewById(R.id.text02);
			text03 = (TextView) findViewById(R.id.text03);
			text05 = (TextView) findViewById(R.id.text05);

			list01 = (LinearLayout) findViewById(R.id.list01);
			list02 = (LinearLayout) findViewById(R.id.list02);

			list_items01 = getResources().getStringArray(R.array.user_list01);

			list_items02 = getResources().getStringArray(R.array.user_list02);

			hp = Tool.dp2px(this, 15);
			vp = Tool.dp2px(this, 10);

			text01.setText(getResources().getString(R.string.user_text01)
					+ MyApp.getInstance().getLoginUser().getUsername());

			text02.setText(getResources().getString(R.string.user_text14)
					+ MyApp.getInstance().getLoginUser().getMoney());

			text03.setText(getResources().getString(R.string.user_text15)
					+ MyApp.getInstance().getLoginUser().getLastlogintime());

			text05.setText(getResources().getString(R.string.user_text21)
					+ MyApp.getInstance().getLoginUser().getIntegral());

			findViewById(R.id.logout).setOnClickListener(this);

			// Integer.parseInt throws NumberFormatException if the resource text is not an
			// integer.
			isScope = Integer.parseInt(getString(R.string.isScope_state));

			for (int i = 0; i < list_items01.length; i++) {
				// 加项
				View view = LayoutInflater.from(this).inflate(
						R.layout.more_item, null);
				view = setItem(view, i, list_items01.length);
				text04 = (TextView) view.findViewById(R.id.text);
				text04.setText(list_items01[i]);
				// Index 1 opens the points list in onItemClickListener01. When isScope is 1 this
				// inflated view is never added to list01, so the entry does not appear. Other
				// items still pass their array index to the listener, so positions and screens
				// stay matched.
				if (i == 1 && isScope == 1) {
					list01.removeView(view);
				} else {
					view.setOnClickListener(new onItemClickListener01(i));
					list01.addView(view);
				}
			}

			for (int j = 0; j < list_items02.length; j++) {
				// 加项
				View view = LayoutInflater.from(this).inflate(
						R.layout.more_item, null);
				view = setItem(view, j, list_items02.length);

				((TextView) view.findViewById(R.id.text))
						.setText(list_items02[j]);
				view.setOnClickListener(new onItemClickListener02(j));
				list02.addView(view);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this activity after it was stopped sends code 2 to the parent, just as a
		// missing login does.
		UserControl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			toFirstPage();
			break;
		case R.id.logout:
			// 清空
			MyApp.getInstance().setUser(null);
			UserControl();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toFirstPage();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back returns false after navigating and never calls super, so the default back handling
		// that would finish this activity is skipped.
		return false;
	}

	private void toFirstPage() {
		// 首页
		try {
			// getParent() is null when this activity is not embedded, so the call throws, and the
			// catch finishes the activity instead.
			getParent()
					.createPendingResult(0, new Intent(),
							PendingIntent.FLAG_UPDATE_CURRENT)
					.send(getParent(), 1, new Intent());
		} catch (Exception e) {
			finish();
		}

	}

	/**
	 * Picks the background from position: 0 gets the top shape, length - 1 the bottom shape, any
	 * other index the center shape. For length 4: 0 top, 1 and 2 center, 3 bottom. For length 1,
	 * index 0 gets the top shape because that test comes first. Returns the same view it was
	 * given.
	 */
	private View setItem(View view, int position, int length) {

		if (position == 0) {
			view.setBackgroundResource(R.drawable.item_top);
		} else {
			if (position == (length - 1)) {
				view.setBackgroundResource(R.drawable.item_bottom);
			} else {
				view.setBackgroundResource(R.drawable.item_center);
			}
		}

		view.setPadding(hp, vp, hp, vp);

		return view;
	}

	private void UserControl() {
		// Unlike toFirstPage, with no parent nothing is sent, and a failed send is ignored.
		if (getParent() != null) {
			PendingIntent intent = getParent().createPendingResult(0,
					new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				intent.send(getParent(), 2, new Intent());
			} catch (Exception e) {
			}
		}
	}

	private class onItemClickListener01 implements View.OnClickListener {

		private int position;

		private onItemClickListener01(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (position) {
			case 0:
				Intent list_01 = new Intent(UserActivity.this,
						OrderListActivity.class);
				startActivity(list_01);
				break;
			case 1:

				Intent scope_list = new Intent(UserActivity.this,
						ScopeListActivity.class);
				// Opens the points product list with empty name, class, brand, sort field and time
				// filters, a descending sort, and a fixed title.
				scope_list.putExtra("type",
						ProductType.Scope.key());
				scope_list.putExtra("productName", "");
				scope_list.putExtra("classId", "");
				scope_list.putExtra("brandId", "");
				scope_list.putExtra("sortField", "");
				scope_list.putExtra("sortType",
						SortType.DESC.key());
				scope_list.putExtra("timelimit", "");
				scope_list.putExtra("title_name", "兑换积分");
				startActivity(scope_list);
				break;
			case 2:
				Intent collection_list = new Intent(UserActivity.this,
						CollectionListActivity.class);
				startActivity(collection_list);

				break;
			case 3:
				Intent discuss_list = new Intent(UserActivity.this,
						UserDicussActivity.class);
				startActivity(discuss_list);

				break;
			}
		}
	}

	private class onItemClickListener02 implements View.OnClickListener {

		private int position;

		private onItemClickListener02(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Positions follow the order of the user_list02 string array.
			switch (position) {
			case 0:
				Intent modify = new Intent(UserActivity.this,
						ModifyActivity.class);
				startActivity(modify);
				break;
			case 1:

				Intent addr_list = new Intent(UserActivity.this,
						AddrListActivity.class);
				startActivity(addr_list);

				break;
			}
		}
	}
}
