// Stand-in for the Baidu Map SDK's MKPoiResult (one page of a POI search), written from
// LBSSearchActivity.onGetPoiResult, which reads getNumPois() and getPoi(i).
package com.baidu.mapapi;

import java.util.ArrayList;

/**
 * POI搜索结果（一页）
 */
public class MKPoiResult {
	private ArrayList<MKPoiInfo> mPois;

	MKPoiResult(ArrayList<MKPoiInfo> pois) {
		this.mPois = pois;
	}

	/** 本页POI个数 */
	public int getNumPois() {
		return mPois.size();
	}

	/** 取第index个POI */
	public MKPoiInfo getPoi(int index) {
		return mPois.get(index);
	}
}
