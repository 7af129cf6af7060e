// Stand-in for the Baidu Map SDK's MKSearchListener (search callbacks). It declares exactly the nine
// methods that LBSSearchActivity.SearchListener overrides; this stand-in only ever calls onGetPoiResult.
package com.baidu.mapapi;

/**
 * 搜索结果回调
 */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	/** POI搜索结果，error为0表示成功，100表示没有结果 */
	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetRGCShareUrlResult(String url, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
