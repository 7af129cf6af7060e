// Stand-in for the Baidu Map SDK's MKPoiInfo (one place of a POI search result), written from
// LBSSearchActivity and Search_ListAda, which read the public fields name, address, phoneNum and pt.
package com.baidu.mapapi;

/**
 * 一个POI（兴趣点）的信息
 */
public class MKPoiInfo {
	/** 名称 */
	public String name;
	/** 地址 */
	public String address;
	/** 电话 */
	public String phoneNum;
	/** 坐标 */
	public GeoPoint pt;
}
