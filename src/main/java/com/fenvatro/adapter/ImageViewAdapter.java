/*
 * Supplies one page per picture string to a ViewPager. Each page inflates picture_gallery_images,
 * sets a fill-width placeholder mode and hands the string to the image view's load. The page view
 * itself is returned as the page key. destroyItem removes that same view, and no pager state is
 * saved or restored.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatro.e14041610253065.R;
import com.fenvatro.widget.AsyncImageView;

public class ImageViewAdapter extends PagerAdapter {

	private String[] pics;
	private Context mContext;
	private LayoutInflater inflater;
	
	public ImageViewAdapter(String[] pics , Context ctx){
		this.pics = pics;
		this.mContext = ctx;
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.picture_gallery_images,container,false);
		AsyncImageView pictureView = (AsyncImageView) view.findViewById(R.id.image);
		pictureView.setParams(R.drawable.pic03, AsyncImageView.MODE_DEFAULT_FILL_WIDTH);
		pictureView.load(pics[position], false);
		((ViewPager) container).addView(view, 0);

        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Plain equality works because instantiateItem returns the page view as its own key.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returns no state, and restoreState ignores what it gets, so the adapter keeps nothing
		// across a save and restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
