/*
 * Supplies the rows of a fixed category list. The constructor loads category names and keywords
 * from string-array resources into static arrays. getView inflates a row with the icon and name
 * for its position and chooses a top, middle or bottom background. The row count equals the length
 * of the category name array.
 */
package com.velnovex.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;

public class ListAda2 extends BaseAdapter {
	/**
	 * These public static arrays are reloaded each time an adapter is built and share the same
	 * position index.
	 */
	public static String[] list2_Class;
	public static String[] list2_KeyWord;
	Context context;
	LayoutInflater lisIn;
	/**
	 * The icons follow the same order as list2_Class and there are six of them.
	 */
	Integer[] headImage = { R.drawable.lbs_food_icon, R.drawable.lbs_snacks_icon,
			R.drawable.lbs_coffee_icon, R.drawable.lbs_mall_icon,
			R.drawable.lbs_life_icon, R.drawable.lbs_parking_icon, };

	public ListAda2(Context c) {
		this.context = c;
		list2_Class = context.getResources().getStringArray(R.array.lbs_cls);
		list2_KeyWord = context.getResources().getStringArray(
				R.array.lbs_keyword);

		lisIn = LayoutInflater.from(c);
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A new row is inflated on each call; the recycled view in arg1 is not reused.
		View vi = lisIn.inflate(R.layout.lbs_list2_item, null);
		TextView textview = (TextView) vi.findViewById(R.id.list2_text);
		ImageView imageview = (ImageView) vi.findViewById(R.id.list2_head_image);
		// The first row gets the top background and the last row the bottom; with six categories,
		// positions 1 to 4 get the middle one. If there is a single row, the first check wins.
		if (arg0 == 0) {
			vi.setBackgroundResource(R.drawable.lbs_list_top_selector);
			imageview.setBackgroundResource(headImage[arg0]);
			textview.setText(list2_Class[arg0]);
		} else if (arg0 == list2_Class.length - 1) {
			vi.setBackgroundResource(R.drawable.lbs_list_bottom_selector);
			imageview.setBackgroundResource(headImage[arg0]);
			textview.setText(list2_Class[arg0]);
		} else {
			vi.setBackgroundResource(R.drawable.lbs_list_mid_selector);
			imageview.setBackgroundResource(headImage[arg0]);
			textview.setText(list2_Class[arg0]);
		}

		return vi;
	}

	@Override
	public int getCount() {
		return list2_Class.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows carry no item object or id; callers work with the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
}
